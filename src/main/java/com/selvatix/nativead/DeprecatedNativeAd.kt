/*
 * An INativeAd implementation, marked deprecated, with no members of its own.
 */
package com.selvatix.nativead

import com.xm.cmycontrol.adsource.INativeAd

@Deprecated("not use")
class DeprecatedNativeAd : INativeAd {
    companion object
}
