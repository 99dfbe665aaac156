// Stand-in for the OPPO ad SDK's splash listener.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdDismissed();

    void onAdShow();

    void onAdShow(String value);

    void onAdFailed(int code, String msg);

    @Deprecated
    void onAdFailed(String msg);

    void onAdClick();
}
