/*
 * Splash ad source: init binds a lifecycle and position id, showAd fills a container in an
 * activity, and destroy ends it.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

interface ISplashAd : IBaseAd {

    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)

    fun showAd(activity: Activity, adContainer: ViewGroup)

    fun destroy()
}
