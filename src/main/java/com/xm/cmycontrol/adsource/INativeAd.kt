package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

/**
 * Every member has a body, so an ad that implements none of them (DeprecatedNativeAd) still
 * compiles.
 */
interface INativeAd : IBaseAd {

    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {}

    fun showAd(adContainer: ViewGroup) {}

    /**
     * An ad that implements nothing reports an empty posId and an empty source name.
     */
    override fun getPosId(): String = ""

    override fun getADSourceName(): String = ""

    override fun loadAd() {}
}
