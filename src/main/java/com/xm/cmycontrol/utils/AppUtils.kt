/*
 * Reads the app's label and version name from the package manager of the given context.
 */
package com.xm.cmycontrol.utils

import android.content.Context

object AppUtils {

    /**
     * The app's label.
     */
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * The app's versionName.
     */
    fun getAppVersion(context: Context): String {
        // versionName can be null when the package has none; the elvis operator turns that into an
        // empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
