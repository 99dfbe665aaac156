// Stand-in for the heytap cloud config library's trace of one config: where it is and its state.
package com.heytap.nearx.cloudconfig.bean

class ConfigTrace(
    var configId: String,
    var configPath: String,
    var configVersion: Int,
    var state: Int,
    var status: Int
)
