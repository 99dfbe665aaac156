// Stand-in for the OPPO ad SDK's interstitial video ad: a load answers at once, ready when a test
// handed an ad in, else failed with the no-ad code; a show before a ready load fails with 10006.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    public final IInterstitialVideoAdListener listener;
    private boolean ready;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.listener = listener;
        MobAdManager.getInstance().lastAd = this;
    }

    public void loadAd() {
        ready = MobAdManager.getInstance().takeAd();
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(MobAdManager.NO_AD, "");
        }
    }

    public void showAd() {
        if (ready) {
            ready = false;
            listener.onAdShow();
        } else {
            listener.onAdFailed(10006, "");
        }
    }
}
