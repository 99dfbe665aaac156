package com.xm.cmycontrol.callback

/**
 * The host's side of a splash ad.
 */
interface SplashCallBack {

    fun onAdShow()

    fun onAdClose()

    /**
     * No reason is passed, so the host learns only that the splash failed.
     */
    fun onAdFailed()
}
