// Stand-in for the heytap cloud config library's status values.
package com.heytap.nearx.cloudconfig.bean

object ConfigStatus {
    const val LOADED = 1
    const val CACHED = 2

    fun isLoaded(status: Int) = status == LOADED

    fun isCached(status: Int) = status == CACHED
}
