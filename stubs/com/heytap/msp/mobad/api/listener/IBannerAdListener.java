// Stand-in for the OPPO ad SDK's banner listener.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    @Deprecated
    void onAdFailed(String msg);
}
