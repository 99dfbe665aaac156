package com.xm.cmycontrol

/**
 * One holder for the whole process; readers must allow for clickValue being null.
 */
object CMYSDK {

    /**
     * The click-area values of each native type, null until the host's ad config sets it.
     */
    var clickValue: Map<String, List<String>>? = null
}
