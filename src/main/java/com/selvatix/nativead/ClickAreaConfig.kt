package com.selvatix.nativead

import com.xm.cmycontrol.CMYSDK
import com.ym.sdk.utils.LogUtil

object ClickAreaConfig {

    //未配置时默认返回 ["0", "false"]
    fun getNativeValues(nativeType:String):List<String>?{
        // A null map or a missing type gives the default, but a present key may still map to null.
        return if (CMYSDK.clickValue?.containsKey(nativeType) == true) {
            CMYSDK.clickValue?.get(nativeType)
        } else listOf("0", "false")
    }

    fun isShowClickArea(nativeType:String):Boolean{
        // The last value is the show flag: "true" in any case gives true, anything else or a null
        // or empty list gives false.
        val isShow = getNativeValues(nativeType)?.lastOrNull()?.toBoolean()?:false
        LogUtil.d("cmyoppoad","isShowClickArea:$isShow")
        return  isShow
    }
}
