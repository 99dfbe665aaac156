package com.xm.cmycontrol.utils

import android.content.res.Resources

/**
 * dp to px by the display's density.
 */
fun Int.getPx(): Float {
    // Uses the system display metrics; 16 dp at density 2.0 gives 32 px.
    return this * Resources.getSystem().displayMetrics.density
}
