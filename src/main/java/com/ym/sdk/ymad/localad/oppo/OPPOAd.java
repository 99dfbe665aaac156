/*
 * Adapts the MobAd SDK to the ILocalAd interface, but only the splash and reward video paths do
 * anything; the banner, native, full video, insert and float icon methods are left empty. init
 * must run first so that MobAdManager is set up with the app id. Splash calls go to an
 * OPPOSplashAd helper. Reward calls go to an OPPORewardVideoAd helper, which is created once and
 * reused for every request.
 */
package com.ym.sdk.ymad.localad.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.ymad.callback.LocalRewardCallback;
import com.ym.sdk.ymad.localad.ILocalAd;

public class OPPOAd implements ILocalAd {

    /**
     * Both helpers are built once in the constructor, so each later splash or reward call reuses
     * them and overwrites their stored callback and state.
     */
    private OPPOSplashAd mSplashAd;
    private OPPORewardVideoAd mRewardVideoAd;

    public OPPOAd() {
        mSplashAd = new OPPOSplashAd();
        mRewardVideoAd = new OPPORewardVideoAd();
    }

    @Override
    public void init(Context context, String appId) {
        // Debug mode is switched off for the SDK.
        InitParams params = (new InitParams.Builder())
                .setDebug(false)
                .build();
        MobAdManager.getInstance().init(context, appId, params);
    }

    @Override
    public void initBanner(Activity activity, String posId, boolean betterWidth) {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void initNative(Activity activity, String posId, ViewGroup container) {
    }

    @Override
    public void showNative(Activity activity, String posId, ViewGroup container) {
    }

    @Override
    public void initFullVideo(Activity activity, String posId) {
    }

    @Override
    public void showFullVideo() {
    }

    @Override
    public void showInsert(Activity activity, String posId) {

    }

    @Override
    public void showSplash(Activity activity, final ViewGroup splashContainer, SplashCallBack infoCallback, String... value) {

        // The entries in value are read as position id, title and description, in that order; with
        // fewer than three the helper logs an error and builds no ad.
        mSplashAd.init(activity, infoCallback, value);
    }

    @Override
    public void initFloatIcon(Activity activity, String posId) {

    }

    @Override
    public void showFloatIcon(String floaticonId) {

    }

    @Override
    public void destoryFloatIcon() {

    }

    @Override
    public void initRewardVideo(Activity activity, String posId) {
        // This must run before showRewardVideo, because load calls loadAd on the ad object that
        // this method creates.
        mRewardVideoAd.init(activity, posId);
    }

    @Override
    public void showRewardVideo(LocalRewardCallback callback) {
        // Requesting and showing happen in one step: load starts the fetch, and the helper's
        // success callback shows the video as soon as it arrives.
        mRewardVideoAd.load(callback);
    }
}
