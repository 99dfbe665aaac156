package com.xm.cmycontrol.adsource

/**
 * One ad of one ad source, as the CMY host drives it.
 */
interface IBaseAd {

    fun getPosId(): String

    fun getADSourceName(): String

    /**
     * Returns nothing; sources report the outcome through AdLifecycle.
     */
    fun loadAd()
}
