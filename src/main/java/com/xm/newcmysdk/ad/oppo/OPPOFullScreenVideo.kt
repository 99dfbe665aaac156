/*
 * Wraps a HeyTap InterstitialVideoAd behind IFullScreenVideoAd and relays the SDK's click, close,
 * failure, ready and show callbacks to the AdLifecycle given in init. init must run first, because
 * loadAd and showAd use the lateinit ad and throw UninitializedPropertyAccessException if it has
 * not been assigned.
 */
package com.xm.newcmysdk.ad.oppo

import android.app.Activity
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IFullScreenVideoAd

class OPPOFullScreenVideo: IFullScreenVideoAd, IInterstitialVideoAdListener {

    private var posId = ""
    /**
     * Assigned only in init. The ad is built with this object as its listener, so all SDK
     * callbacks arrive on the methods of this class.
     */
    lateinit var mInterstitialVideoAd: InterstitialVideoAd
    var lifecycle: AdLifecycle? = null

    override fun loadAd() {
        mInterstitialVideoAd.loadAd()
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

    override fun onAdReady() {
        lifecycle?.onAdReady(this, "")
    }

    override fun onAdShow() {
        lifecycle?.onAdShow(this, "")
    }

    override fun onVideoPlayComplete() {

    }

    override fun getPosId(): String {
        return posId
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        lifecycle = adLifecycle
        mInterstitialVideoAd = InterstitialVideoAd(activity, posId, this)
    }

    override fun showAd() {
        mInterstitialVideoAd.showAd()
    }

    override fun getADSourceName(): String {
        return "o"
    }
}
