/*
 * Builds a splash ad from variadic parameters and passes the SDK's listener events on to a
 * SplashCallBack. Statistics are sent through SmallProgramMain. init only constructs the ad
 * object, choosing the landscape class when the activity requests landscape orientation. After
 * that, the SDK's show, click, dismiss and failure events drive the callback and the reporting.
 */
package com.ym.sdk.ymad.localad.oppo;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.xm.cmycontrol.callback.SplashCallBack;
import com.xm.smallprograminterface.SmallProgramMain;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.ymad.utils.Constants;

class OPPOSplashAd implements ISplashAdListener {

    /**
     * The fetch timeout for the splash request is 3000 ms.
     */
    private static final int FETCH_TIME_OUT = 3000;

    private LandSplashAd mLandSplashAd;
    private SplashAd mSplashAd;
    private SplashCallBack mSplashCallback;
    private Activity activity;
    private String posId = "";


    public void init(Activity activity, SplashCallBack listener, String... value) {
        LogUtil.d(Constants.TAG, "oppo local splash show: " + activity.toString());
        this.activity = activity;
        // posId is stored before the count check, so the statistics label keeps the id even when
        // init returns early.
        if (value.length > 0) posId = value[0];
        // An id, a title and a description are needed. With fewer, the callback is not stored and
        // no ad object is built.
        if (value.length < 3) {
            LogUtil.e(Constants.TAG, "oppo 开屏广告初始化参数个数不正确 value = " + value.length);
            return;
        }

        this.mSplashCallback = listener;

        SplashAdParams splashAdParams = (new SplashAdParams.Builder())
                .setFetchTimeout(FETCH_TIME_OUT)
                .setTitle(value[1])
                .setDesc(value[2])
                .build();

        try {
            // Only SCREEN_ORIENTATION_LANDSCAPE selects LandSplashAd; sensor and reverse landscape
            // take the portrait path.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mLandSplashAd = new LandSplashAd(activity, value[0], this, splashAdParams);
            } else {
                mSplashAd = new SplashAd(activity, value[0], this, splashAdParams);
            }
        } catch (Exception e) {
            LogUtil.e(Constants.TAG, "闪屏广告初始化失败");
            // An exception while building the ad is reported to the caller as a failed splash.
            mSplashCallback.onAdFailed();
        }


    }

    @Override
    public void onAdDismissed() {
        reportEvent("closed");
        LogUtil.d(Constants.TAG, "闪屏广告展示完毕或者跳过");
        // Like onAdShow and onAdFailed, this calls mSplashCallback, which init sets only when it
        // receives at least three values.
        mSplashCallback.onAdClose();
    }

    @Override
    public void onAdShow() {
        reportEvent("onshow");
        LogUtil.d(Constants.TAG, "闪屏广告成功展示");
        mSplashCallback.onAdShow();
    }

    @Override
    public void onAdShow(String value) {
    }

    @Override
    public void onAdFailed(int code, String message) {
        LogUtil.e(Constants.TAG, "闪屏广告展示失败, code = " + code + ", msg = " + message);
        mSplashCallback.onAdFailed();
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdClick() {
        reportEvent("onclick");
        LogUtil.d(Constants.TAG, "闪屏广告被点击");
    }

    private void reportEvent(String param) {
        // The label is the position id plus "_splash", so an id of "123" is sent as "123_splash";
        // the activity saved by init is passed as the context.
        SmallProgramMain.getInstance().statistics(activity, "CMY",
                param, posId + "_splash", "oppo_splash", null,null);

    }
}
