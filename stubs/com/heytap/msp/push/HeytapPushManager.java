// Stand-in for the OPPO push SDK's manager: no push server here. register keeps the key, secret and
// callback it was given, for a test to check and to answer.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static boolean initialized;
    public static String appKey;
    public static String appSecret;
    public static ICallBackResultService callback;
    public static boolean notificationPermissionRequested;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isSupportPush() {
        return initialized;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        HeytapPushManager.appKey = appKey;
        HeytapPushManager.appSecret = appSecret;
        HeytapPushManager.callback = callback;
    }

    public static void requestNotificationPermission() {
        notificationPermissionRequested = true;
    }
}
