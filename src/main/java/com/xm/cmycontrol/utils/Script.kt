// The script texts behind these constants are hidden strings that this source does not hold; none
// is written or decoded here, so each constant stays empty.
package com.xm.cmycontrol.utils

object Script {
    /**
     * A const val, so its value is inlined into callers at compile time.
     */
    const val VIVO_SCRIPT_DECRYPT_BOTTOM = ""
    const val VIVO_SCRIPT_DECRYPT_TOP = ""
    const val XM_SCRIPT_DECRYPT_CLOSE = ""
}
