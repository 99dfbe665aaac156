// Stand-in for the heytap cloud config library's response. Its manifest (a TapManifest file) is this
// replacement's own plain JSON form of a response:
// {"configId": "...", "version": 1, "configContents": [{"configId": "..."}]}
package com.heytap.nearx.cloudconfig.bean

import org.json.JSONObject

data class ConfigResponse(
    val configId: String = "",
    val version: Int = -1,
    val configContents: List<ConfigItem> = emptyList(),
    val message: String? = null,
    val isLoadSuccess: Boolean = false,
    val resultCode: Int = -1
) {
    object ConfigResponseParser {
        fun parse(bytes: ByteArray): ConfigResponse {
            val json = JSONObject(String(bytes, Charsets.UTF_8))
            val contents = json.optJSONArray("configContents")
            return ConfigResponse(
                json.getString("configId"),
                json.optInt("version", -1),
                (0 until (contents?.length() ?: 0)).map {
                    ConfigItem(contents!!.getJSONObject(it).getString("configId"))
                }
            )
        }
    }
}
