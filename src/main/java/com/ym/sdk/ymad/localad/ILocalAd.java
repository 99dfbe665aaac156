/*
 * Declares the calls one ad network must answer after init with its app id. Banner, full video,
 * float icon and reward video are prepared by an init call before a separate show call. Insert,
 * native and splash pass the activity and position with the show call itself. The result of a
 * reward video goes back through the LocalRewardCallback given to showRewardVideo.
 */
package com.ym.sdk.ymad.localad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.xm.cmycontrol.callback.SplashCallBack;
import com.ym.sdk.ymad.callback.LocalRewardCallback;

/**
 * One local ad network as the ymad framework drives it.
 */
public interface ILocalAd {

    void init(Context context, String appId);

    void initBanner(Activity activity, String posId, boolean betterWidth);

    void showBanner();

    void hideBanner();

    void initNative(Activity activity, String posId, ViewGroup container);

    void showNative(Activity activity, String posId, ViewGroup container);

    void initFullVideo(Activity activity, String posId);

    void showFullVideo();

    void showInsert(Activity activity, String posId);

    void showSplash(Activity activity, ViewGroup splashContainer, SplashCallBack infoCallback, String... value);

    void initFloatIcon(Activity activity, String posId);

    void showFloatIcon(String floaticonId);

    void destoryFloatIcon();

    void initRewardVideo(Activity activity, String posId);

    void showRewardVideo(LocalRewardCallback callback);
}
