/*
 * Registers the app with the Heytap push service using keys read from the SDK metadata bundle.
 * initUser stores the key and secret in the static fields and initialises HeytapPushManager. If
 * the device reports push support, it then registers with the shared PUSH_CALLBACK and asks for
 * notification permission, and any exception in that step is printed and swallowed. The callback
 * only writes log lines, treating code 0, together with status 0 where a status is given, as
 * success.
 */
package com.ym.sdk.oppopush;

import android.app.Activity;
import android.os.Bundle;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

public class OppoPushSdk {
    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    /**
     * A single static instance serves every registration. The register ID it receives is logged
     * but not stored.
     */
    private static final ICallBackResultService PUSH_CALLBACK = new ICallBackResultService() {

        @Override
        public void onRegister(int code, String registerId) {
            if (0 == code) {
                LogUtil.d(Constants.TAG, "注册成功 registerId:" + registerId);
            } else {
                LogUtil.d(Constants.TAG, "注册失败 code=" + code + ",msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (0 == code) {
                LogUtil.d(Constants.TAG, "注销成功 code=" + code);
            } else {
                LogUtil.d(Constants.TAG, "注销失败 code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {

            if (0 == code && 0 == status) {
                LogUtil.d(Constants.TAG, "Push状态正常 code=" + code+",status="+status);
            } else {
                LogUtil.d(Constants.TAG, "Push状态错误 code=" + code +",status="+status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (0 == code&& 0 == status) {
                LogUtil.d(Constants.TAG, "通知状态正常 code=" + code+",status="+status);
            } else {
                LogUtil.d(Constants.TAG, "通知状态错误 code=" + code +",status="+status);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            LogUtil.d(Constants.TAG, "SetPushTime code=" + code + ",result:" + result);
        }
    };

    public void initUser(Activity activity) {
        Bundle metaData = YMSDK.getInstance().getMetaData();
        // The key and secret come from the metadata entries app_key and oas. A missing entry
        // leaves the field null.
        APP_KEY = metaData.getString("app_key"); //OPPO平台应用的appKey
        APP_SECRET = metaData.getString("oas"); //OPPO平台应用的appSecret
        LogUtil.d(Constants.TAG, "init oppo push, appKey = " + APP_KEY);
        HeytapPushManager.init(activity, false);
        try {
            // Without push support, nothing is registered and no notification permission is
            // requested.
            if (HeytapPushManager.isSupportPush()) {
                HeytapPushManager.register(activity, APP_KEY, APP_SECRET, PUSH_CALLBACK);
                //检测是否开启通知
                HeytapPushManager.requestNotificationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
