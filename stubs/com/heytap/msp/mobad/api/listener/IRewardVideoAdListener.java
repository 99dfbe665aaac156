// Stand-in for the OPPO ad SDK's reward video listener.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    @Deprecated
    void onAdFailed(String msg);

    void onAdClick(long playingTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playingTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
