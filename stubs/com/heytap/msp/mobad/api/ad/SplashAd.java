// Stand-in for the OPPO ad SDK's portrait splash ad: its creation answers at once, shown when a test
// handed an ad in, else failed with the no-ad code.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    public final ISplashAdListener listener;
    public final SplashAdParams params;
    public boolean destroyed;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
        MobAdManager.getInstance().lastAd = this;
        if (MobAdManager.getInstance().takeAd()) {
            listener.onAdShow();
        } else {
            listener.onAdFailed(MobAdManager.NO_AD, "");
        }
    }

    public void destroyAd() {
        destroyed = true;
    }
}
