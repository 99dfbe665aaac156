/*
 * Adapts the heytap splash SDK to the ISplashAd contract. init records the lifecycle callback and
 * position id, and builds SplashAdParams with a fetch timeout, the app name as title and the app
 * version as description. showAd then creates a LandSplashAd or a SplashAd, chosen by the
 * orientation captured in init, and passes itself as the listener. Clicks, dismissals, failures
 * and shows from the SDK are relayed to the AdLifecycle. init must run before showAd, or the ad is
 * built with an empty position id and null params.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import com.heytap.msp.mobad.api.ad.LandSplashAd
import com.heytap.msp.mobad.api.ad.SplashAd
import com.heytap.msp.mobad.api.listener.ISplashAdListener
import com.heytap.msp.mobad.api.params.SplashAdParams
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.utils.AppUtils
import com.ym.sdk.utils.LogUtil

class OPPOSplashAd : ISplashAd, ISplashAdListener {

    private var adLifecycle: AdLifecycle? = null

    private var posId: String = ""

    private var landscape = false //横屏

    private var splashAdParams: SplashAdParams? = null //广告数据

    private var splashAd: SplashAd? = null

    private var landSplashAd: LandSplashAd? = null

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.adLifecycle = adLifecycle
        this.posId = posId
        splashAdParams = SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT)
            .setTitle(AppUtils.getAppName(activity)).setDesc(AppUtils.getAppVersion(activity))
            .build()
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value sets landscape, so sensor or reverse
        // landscape count as portrait, and a later init never resets the flag to false.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            landscape = true
        }
    }

    override fun loadAd() {
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        if (landscape) {
            landSplashAd = LandSplashAd(activity, posId, this, splashAdParams)
        } else {
            splashAd = SplashAd(activity, posId, this, splashAdParams)
        }
    }

    /**
     * Calls destroyAd on whichever ad objects showAd created; objects that were never created are
     * null and skipped.
     */
    override fun destroy() {
        splashAd?.destroyAd()
        landSplashAd?.destroyAd()
        LogUtil.i("cmyoppoad", "destroy splash")
    }

    override fun getADSourceName(): String {
        return "o"
    }

    override fun getPosId(): String {
        return posId
    }

    override fun onAdShow(msg: String?) {
    }

    override fun onAdFailed(msg: String?) {
    }

    override fun onAdClick() {
        adLifecycle?.onAdClick(this)
    }

    /**
     * The SDK's dismissal is reported to the lifecycle as a close.
     */
    override fun onAdDismissed() {
        adLifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        onAdFail(adLifecycle, this, errCode, errMsg)
    }

    override fun onAdShow() {
        adLifecycle?.onAdShow(this, "")
    }
}
