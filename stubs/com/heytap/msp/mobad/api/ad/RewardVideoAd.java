// Stand-in for the OPPO ad SDK's reward video ad: a load answers at once, success when a test handed
// an ad in, else failed with the no-ad code; a show of a ready ad starts playing.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    public final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
        MobAdManager.getInstance().lastAd = this;
    }

    public void loadAd(RewardVideoAdParams params) {
        ready = MobAdManager.getInstance().takeAd();
        if (ready) {
            listener.onAdSuccess();
        } else {
            listener.onAdFailed(MobAdManager.NO_AD, "");
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            listener.onVideoPlayStart();
        } else {
            listener.onAdFailed(10006, "");
        }
    }
}
