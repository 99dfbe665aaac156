package com.ym.sdk.utils;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtil {

    /**
     * Debug builds set it; it shows debug-only aids such as the tinted click areas.
     */
    public static boolean isDebug = false;

    /**
     * isDebug does not gate these methods, so every build logs.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
