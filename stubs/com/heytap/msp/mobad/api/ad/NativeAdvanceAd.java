// Stand-in for the OPPO ad SDK's native ad: a load answers at once, with the list a test handed in,
// else failed with the no-ad code.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

public class NativeAdvanceAd {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (MobAdManager.getInstance().takeNative()) {
            listener.onAdSuccess(MobAdManager.getInstance().handedNative());
        } else {
            listener.onAdFailed(MobAdManager.NO_AD, "");
        }
    }
}
