/*
 * Provides one lazily created shared instance whose statistics method writes six of its arguments
 * as one info line under the statistics tag.
 */
package com.xm.smallprograminterface;

import android.content.Context;

import com.ym.sdk.utils.LogUtil;

/**
 * The statistics entry; there is no statistics server here, so each event is logged.
 */
public class SmallProgramMain {
    private static final String TAG = "statistics";
    private static SmallProgramMain instance;

    public static SmallProgramMain getInstance() {
        if (instance == null) {
            instance = new SmallProgramMain();
        }
        return instance;
    }

    public void statistics(Context context, String type, String event, String posId, String adName,
                           String value1, String value2) {
        // null arguments appear as the text null, because string concatenation converts them.
        LogUtil.i(TAG, "statistics: " + type + ", " + event + ", " + posId + ", " + adName + ", " + value1 + ", " + value2);
    }
}
