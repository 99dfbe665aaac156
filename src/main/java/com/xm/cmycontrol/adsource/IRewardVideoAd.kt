/*
 * Reward video ad source: init binds an activity, a lifecycle and a position id; showAd plays the
 * video.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity

interface IRewardVideoAd : IBaseAd {

    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)

    fun showAd()
}
