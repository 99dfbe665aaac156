// Stand-in for the OPPO ad SDK's interstitial video listener.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoPlayComplete();

    void onAdFailed(int code, String msg);

    @Deprecated
    void onAdFailed(String msg);
}
