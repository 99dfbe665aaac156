/*
 * Full-screen video ad source: after init, loadAd from IBaseAd and showAd play it.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity

interface IFullScreenVideoAd : IBaseAd {

    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)

    fun showAd()
}
