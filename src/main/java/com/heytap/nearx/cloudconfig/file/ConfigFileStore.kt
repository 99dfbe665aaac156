/*
 * Builds configuration responses for one configuration from a directory on disk, and tells a
 * listener when that configuration's path changes. queryConfigs first lets appendStatusResult add
 * a status-only response chosen by the trace state. Only when none is added does it read the
 * directory, parse the TapManifest file into a response, and give each of that response's content
 * items the path of a matching sibling file. configFile is shared state: onConfigChanged replaces
 * it, and both that method and setFileListener pass it to the registered listener.
 */
package com.heytap.nearx.cloudconfig.file

import com.heytap.nearx.cloudconfig.api.ConfigLoader
import com.heytap.nearx.cloudconfig.bean.ConfigItem
import com.heytap.nearx.cloudconfig.bean.ConfigResponse
import com.heytap.nearx.cloudconfig.bean.ConfigStatus
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.QueryParams
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ConfigFileStore(private val configTrace: ConfigTrace) : ConfigLoader<ConfigResponse> {

    private val configId: String = configTrace.configId
    /**
     * Starts from the trace path at construction; onConfigChanged may later swap it for a re-read
     * path.
     */
    private var configFile: File = File(configTrace.configPath)

    private fun notifyFileListener() {
        fileListener?.invoke(configId, configFile)
    }

    /**
     * Stays null until setFileListener runs; while null, notifyFileListener does nothing.
     */
    private var fileListener: ((configId: String, configFile: File) -> Unit)? = null

    private fun appendStatusResult(list: MutableList<ConfigResponse>) {
        // State -8 or -1 adds a response that keeps the trace's version. State -3 adds one with -2
        // and state -2 adds one with -3, the last argument being 1, 1 and 2 respectively. Any
        // other state adds nothing, so queryConfigs goes on to read the files.
        when (configTrace.state) {
            -8, -1 -> {
                ConfigResponse(
                    configId,
                    configTrace.configVersion,
                    emptyList(),
                    null,
                    false,
                    1
                )
            }
            -3 -> {
                ConfigResponse(
                    configId,
                    -2,
                    emptyList(),
                    null,
                    false,
                    1
                )
            }
            -2 -> {
                ConfigResponse(
                    configId,
                    -3,
                    emptyList(),
                    null,
                    false,
                    2
                )
            }
            else -> null
        }?.let { list.add(it) }
    }

    @Throws(IOException::class)
    override fun queryConfigs(queryParams: QueryParams): List<ConfigResponse> {
        val resultList = CopyOnWriteArrayList<ConfigResponse>()
        val pathMap = ConcurrentHashMap<String, String>()
        val contentList = CopyOnWriteArrayList<ConfigItem>()
        //判断配置状态，并优先添加到结果list
        appendStatusResult(resultList)

        // A status response from appendStatusResult is returned alone and the directory is not
        // touched.
        if (resultList.isEmpty()) {
            if (configFile.exists() && configFile.isDirectory) {
                // listFiles can return null, for example on an I/O error; then no manifest is
                // found and the default response is added below.
                val fileList = configFile.listFiles()
                if (fileList != null) {
                    for (file in fileList) {
                        // A directory holds at most one file named TapManifest, so at most one
                        // parsed response is added; later steps rely on it being at index 0.
                        if (file.name == "TapManifest") {
                            val manifestBuf = file.readBytes()
                            if (file.canRead()) {
                                if (manifestBuf.isNotEmpty()) {
                                    val configResponse =
                                        ConfigResponse.ConfigResponseParser.parse(manifestBuf)
                                    resultList.add(configResponse)
                                }
                            }
                        } else {
                            // Every other entry is indexed by name so content items can be matched
                            // to files below.
                            pathMap[file.name] = file.absolutePath
                        }
                    }
                }
                // Without a non-empty TapManifest the default response is given, as for a missing path.
                if (resultList.isEmpty()) {
                    resultList.add(ConfigResponse())
                    return resultList
                }

                // Each content item takes the path of the first file whose name contains its
                // configId, e.g. configId "abc" matches "abc_v2"; with no such file its path is null.
                resultList[0].configContents.forEach { contentItem ->
                    val file =
                        pathMap.filterKeys { s -> s.contains(contentItem.configId!!) }.values.firstOrNull()
                    contentList.add(contentItem.copy(filePath = file))
                }
                // Element 0 is replaced with copies, first with the path-filled contents and then
                // marked loaded with result code 0.
                resultList[0] = resultList[0].copy(configContents = contentList)
                resultList[0] = resultList[0].copy(isLoadSuccess = true, resultCode = 0)
            } else {
                // A missing path or a plain file gives the default response.
                resultList.add(ConfigResponse())
            }
        }
        return resultList
    }

    /**
     * code and moduleName are ignored. The path is re-read from the trace, and the file and
     * listener change only for this configId when that path exists.
     */
    override fun onConfigChanged(configId: String, code: Int, moduleName: String) {
        //更新配置文件路径并回调文件监听
        val newFile = File(configTrace.configPath)

        if (configTrace.configId == configId && newFile.exists()) {
            configFile = newFile
            notifyFileListener()
        }
    }

    /**
     * Setting the same function again does nothing. A new listener is called at once if the status
     * is already loaded or cached, so it need not wait for a change.
     */
    fun setFileListener(function: (configId: String, configFile: File) -> Unit) {
        if (function != this.fileListener) {
            this.fileListener = function
            if (ConfigStatus.isLoaded(configTrace.status) || ConfigStatus.isCached(configTrace.status)) {
                notifyFileListener()
            }
        }
    }


}
