/*
 * Banner ad source: init binds an activity, a lifecycle and a position id; showAd fills a
 * container.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

interface IBannerAd : IBaseAd {

    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)

    fun showAd(adContainer: ViewGroup)
}
