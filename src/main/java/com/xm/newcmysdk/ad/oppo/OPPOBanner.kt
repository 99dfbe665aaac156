/*
 * Adapts a HeyTap BannerAd to the IBannerAd contract. init creates the ad, registers this object
 * as its listener and caches its view. showAd stores the target container and starts loading, and
 * the SDK's callbacks are forwarded to the AdLifecycle. The banner view is attached only when
 * onAdReady fires, so init must run before showAd, and the container has to be set before the ad
 * becomes ready.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.listener.IBannerAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IBannerAd

class OPPOBanner: IBannerAd, IBannerAdListener {

    var bannerAd: BannerAd? = null

    private var posId = ""
    var lifecycle: AdLifecycle? = null

    var adView: View? = null
    var adContainer: ViewGroup? = null

    override fun loadAd() {

    }

    override fun onAdClick() {
        lifecycle?.onAdClick(this)
    }

    override fun onAdClose() {
        lifecycle?.onAdClose(this)
    }

    override fun onAdFailed(errCode: Int, errMsg: String) {
        onAdFail(lifecycle, this, errCode, errMsg)
    }

    @Deprecated("Deprecated in Java")
    override fun onAdFailed(msg: String) {
    }

    /**
     * Detaches the view from any earlier parent first, because addView throws if the view already
     * has one; this lets a later ready move the banner into the current container.
     */
    override fun onAdReady() {
        lifecycle?.onAdReady(this, "")
        adView?.let {
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            adContainer?.addView(it)
        }
    }

    override fun onAdShow() {
        lifecycle?.onAdShow(this, "")
    }

    override fun getPosId(): String {
        return posId
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        lifecycle = adLifecycle
        bannerAd = BannerAd(activity, posId)
        bannerAd?.setAdListener(this)
        adView = bannerAd?.getAdView()
    }

    override fun showAd(adContainer: ViewGroup) {
        // The container is stored before loading starts, so onAdReady has a place to put the view
        // when the ad arrives.
        this.adContainer = adContainer
        bannerAd?.loadAd()
    }

    override fun getADSourceName(): String {
        return "o"
    }
}
