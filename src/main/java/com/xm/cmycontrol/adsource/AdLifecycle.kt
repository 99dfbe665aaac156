package com.xm.cmycontrol.adsource

/**
 * The CMY host's side of one ad: each ad source reports its events here.
 */
interface AdLifecycle {

    fun onAdReady(ad: IBaseAd, msg: String)

    fun onAdShow(ad: IBaseAd, msg: String)

    /**
     * The defaults help only Kotlin callers; Java callers must pass msg.
     */
    fun onAdClick(ad: IBaseAd, msg: String = "")

    fun onAdClose(ad: IBaseAd, msg: String = "")

    fun onAdFailed(ad: IBaseAd, code: String, msg: String)

    fun getReward(ad: IBaseAd)

    fun rewardFailed(ad: IBaseAd)
}
