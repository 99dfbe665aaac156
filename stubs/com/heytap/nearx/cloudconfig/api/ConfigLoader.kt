// Stand-in for the heytap cloud config library's loader interface, as ConfigFileStore implements it.
package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.bean.QueryParams

interface ConfigLoader<T> {

    fun queryConfigs(queryParams: QueryParams): List<T>

    fun onConfigChanged(configId: String, code: Int, moduleName: String)
}
