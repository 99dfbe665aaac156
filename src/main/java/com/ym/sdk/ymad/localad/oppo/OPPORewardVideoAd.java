/*
 * Requests a rewarded video and passes the SDK's listener events on to a LocalRewardCallback. init
 * builds the ad for a position id and stores that id in the shared Constants field used for
 * statistics. load saves the callback and starts the fetch, and onAdSuccess shows the video at
 * once. Each stage reports a statistics event through the callback. The isPlayComplete flag
 * decides whether closing the video counts as a failed reward.
 */
package com.ym.sdk.ymad.localad.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.utils.Constants;

class OPPORewardVideoAd implements IRewardVideoAdListener {

    private RewardVideoAd mRewardVideoAd;
    private LocalRewardCallback mCallback;
    /**
     * Cleared at each show and set on playback completion; onVideoPlayClose reads it to tell an
     * early close from a finished one.
     */
    private boolean isPlayComplete = false;

    public void init(Activity activity, String posId) {
        // A static field, so each init overwrites it, and every later statistics report uses the
        // most recent id.
        Constants.OPPO_VIDEO_ID = posId;
        mRewardVideoAd = new RewardVideoAd(activity, posId, this);
    }

    /**
     * 请求广告
     */
    public void load(LocalRewardCallback callback) {
        // Replaced on every load, so listener events from an earlier request reach the newest
        // callback.
        this.mCallback = callback;
        RewardVideoAdParams rewardVideoParam = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoParam);
    }

    private void show() {
        // Clearing the flag here keeps a completion left over from an earlier playback from hiding
        // an early close of this one.
        isPlayComplete = false;

        reportEvent("oncall");
        // If the ad is not ready, nothing plays and the reward fails.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        } else if (mCallback != null) {
            mCallback.rewardFailed();
        }
    }

    /**
     * 广告请求成功
     */
    public void onAdSuccess() {
        reportEvent("onload");
        LogUtil.d(Constants.TAG, "激励视频广告请求成功");
        // The video is shown straight from the load callback, so a successful request plays at
        // once.
        show();
    }

    /**
     * 广告请求失败
     *
     * @param errorCode
     * @param message
     */
    public void onAdFailed(int errorCode, String message) {
        if (mCallback != null) {
            mCallback.rewardFailed();
            // The failure is reported under the event "RR", with the SDK error code as its last
            // field, so code 40 is sent as the string "40".
            mCallback.adStatistics("CMY", "RR", Constants.OPPO_VIDEO_ID, String.valueOf(errorCode));
        }
        LogUtil.e(Constants.TAG, "请求视频广告失败. code:" + errorCode + ",msg:" + message);
    }

    /**
     * 广告请求失败
     *
     * @param message
     */
    public void onAdFailed(String message) {

    }

    /**
     * 广告点击事件，参数是当前视频播放进度。
     *
     * @param playingTime
     */
    public void onAdClick(long playingTime) {
        reportEvent("onclick");
        LogUtil.d(Constants.TAG, "激励视频广告被点击，当前播放进度 = " + playingTime + " 秒");
    }

    /**
     * 视频开始播放
     */
    public void onVideoPlayStart() {
        reportEvent("onshow");
        LogUtil.d(Constants.TAG, "激励视频开始播放");
    }

    /**
     * 视频播放完成
     */
    public void onVideoPlayComplete() {
        LogUtil.d(Constants.TAG, "激励视频广告播放完成");
        // Setting this lets a later close pass without calling rewardFailed.
        isPlayComplete = true;
    }

    /**
     * 视频播放出错
     *
     * @param message
     */
    public void onVideoPlayError(String message) {
        if (mCallback != null) {
            mCallback.rewardFailed();
        }
        LogUtil.e(Constants.TAG, "视频播放错误，错误信息=" + message);
    }

    /**
     * 视频播放关闭事件，参数是当前播放进度。
     *
     * @param playingTime
     */
    public void onVideoPlayClose(long playingTime) {
        // A close after completion only logs. A close before completion fails the reward and
        // reports "closed".
        if (mCallback != null && !isPlayComplete) {
            mCallback.rewardFailed();
            reportEvent("closed");
        }
        LogUtil.d(Constants.TAG, "视频广告被关闭，当前播放进度 = " + playingTime + " 秒");

    }

    /**
     * 落地页打开
     */
    public void onLandingPageOpen() {
        LogUtil.d(Constants.TAG, "激励视频广告落地页打开");
    }

    /**
     * 落地页关闭
     */
    public void onLandingPageClose() {
        LogUtil.d(Constants.TAG, "激励视频广告落地页关闭");
    }

    /**
     * 激励发放
     */
    public void onReward(Object... args) {
        // The reward is granted whenever the SDK fires this event, whatever isPlayComplete holds.
        if (mCallback != null) {
            mCallback.getReward();
        }
    }

    /**
     * Every report uses the tag "CMY", the event name, the current video id and a fixed label.
     * Reports are skipped while no callback is set, so nothing is sent before the first load.
     */
    private void reportEvent(String param) {
        if (mCallback != null) {
            mCallback.adStatistics("CMY", param, Constants.OPPO_VIDEO_ID, "oppo_RewardVideo");
        }
    }
}
