// Stand-in for the OPPO ad SDK's banner ad: a load answers at once, ready when a test handed an ad
// in, else failed with the no-ad code.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final View adView;
    public IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        adView = new FrameLayout(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
        MobAdManager.getInstance().lastAd = this;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        if (MobAdManager.getInstance().takeAd()) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(MobAdManager.NO_AD, "");
        }
    }
}
