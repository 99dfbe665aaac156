// Stand-in for the heytap cloud config library's config item: one content of a config.
package com.heytap.nearx.cloudconfig.bean

data class ConfigItem(val configId: String? = null, val filePath: String? = null)
