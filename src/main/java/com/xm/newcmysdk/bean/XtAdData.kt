/*
 * Holds an ad's id and type as mutable strings, with data-class equality, hashCode and copy.
 */
package com.xm.newcmysdk.bean

data class XtAdData(var id: String, var type: String)
