// Stand-in for the heytap cloud config library's query parameters.
package com.heytap.nearx.cloudconfig.bean

class QueryParams
