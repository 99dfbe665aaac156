package com.ym.sdk.utils

import com.ym.sdk.YMSDK

object AppUtils {

    /**
     * The app's package name.
     */
    fun getPkgName(): String {
        // YMSDK.mainappref must be set before the first call.
        return YMSDK.mainappref.packageName
    }
}
