/*
 * Wraps the OPPO reward video SDK behind IRewardVideoAd and turns the SDK's listener callbacks
 * into calls on the AdLifecycle passed to init. init must run first: it stores the lifecycle and
 * position id, and it builds the SDK ad with this object as its own listener, so loadAd and showAd
 * do nothing before it. The rewardGranted flag is reset in showAd and set when playback completes,
 * and at close it decides whether rewardFailed is reported ahead of onAdClose.
 */
package com.xm.newcmysdk.ad.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.xm.cmycontrol.adsource.AdLifecycle;
import com.xm.cmycontrol.adsource.IRewardVideoAd;

/**
 * 激励视频广告
 */
public class OPPORewardVideoAd implements IRewardVideoAd, IRewardVideoAdListener {

    /**
     * Set only by init, yet every callback uses it without a null check, so callbacks assume init
     * has run.
     */
    public AdLifecycle lifecycle;
    public RewardVideoAd ad;
    public RewardVideoAdParams adParams;
    public String posId = "";

    @Override
    public String getPosId() {
        return this.posId;
    }

    @Override
    public String getADSourceName() {
        return "o";
    }

    @Override
    public void init(Activity act, AdLifecycle lifecycle, String posId) {
        this.lifecycle = lifecycle;
        this.posId = posId;
        ad = new RewardVideoAd(act, posId, this);
        // FETCH_TIME_OUT is in milliseconds, so a load may run for three seconds.
        adParams = new RewardVideoAdParams.Builder().setFetchTimeout(ConstantsKt.FETCH_TIME_OUT).build();
    }

    @Override
    public void loadAd() {
        if (ad != null) {
            ad.loadAd(adParams);
        }
    }


    @Override
    public void showAd() {
        // Reset before each show so that a completed earlier play cannot count for this one.
        rewardGranted = false;
        if (ad != null) {
            ad.showAd();
        }
    }


    @Override
    public void onAdClick(long playingTime) {
        this.lifecycle.onAdClick(this, "");
    }

    @Override
    public void onReward(Object... objects) {
        this.lifecycle.getReward(this);
    }

    /**
     * This single-string failure overload is ignored; only the code-and-message overload reaches
     * the lifecycle.
     */
    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onLandingPageOpen() {

    }


    @Override
    public void onLandingPageClose() {
    }


    @Override
    public void onAdFailed(int code, String msg) {
        ConstantsKt.onAdFail(this.lifecycle, this, code, msg);
    }

    @Override
    public void onAdSuccess() {
        this.lifecycle.onAdReady(this, "");

    }

    @Override
    public void onVideoPlayStart() {
        this.lifecycle.onAdShow(this, "");
    }


    public boolean rewardGranted = false;//是否播放完成

    @Override
    public void onVideoPlayComplete() {
        //当播放完成
        rewardGranted = true;
    }


    @Override
    public void onVideoPlayError(String msg) {
        // A playback error reports a failure with the literal code "null" and also a reward
        // failure.
        this.lifecycle.onAdFailed(this, "null", msg);
        this.lifecycle.rewardFailed(this);
    }


    @Override
    public void onVideoPlayClose(long playingTime) {
        //未播放完成即关闭则视为奖励失败
        if (!rewardGranted) {
            // Example: closing after a play error reports rewardFailed twice, once from
            // onVideoPlayError and once here.
            this.lifecycle.rewardFailed(this);
        }
        this.lifecycle.onAdClose(this, "");
    }

}
