package com.xm.cmycontrol.adsource

import android.view.ViewGroup

/**
 * One native ad of a multi-native group; the host hands in mAdCallback for its events.
 */
abstract class AbsMultiNativeItem {

    /**
     * Stays null until the host sets it, so an item must check it before raising each event.
     */
    var mAdCallback: MultiNativeCallback? = null

    abstract fun getPosId(): String

    abstract fun loadAd()

    /**
     * The host's function receives the group the ad is shown in.
     */
    abstract fun showAd(adContainer: (ViewGroup) -> Unit)

    abstract fun getADSourceName(): String

    interface MultiNativeCallback {

        fun adReady(data: Any?)

        fun adShow()

        fun adClick()

        fun adError(code: String, msg: String)
    }
}
