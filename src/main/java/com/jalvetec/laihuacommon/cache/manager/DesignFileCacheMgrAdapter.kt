/*
 * Supplies the file downloader with its settings: errors become plain Exceptions whose message is
 * the code and text, urls are resolved through realUrl, and temporary files go under the main
 * cache's down_temp directory.
 */
package com.jalvetec.laihuacommon.cache.manager

import com.jalvetec.downloader.FileDownloadAdapter
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuacommon.cache.FileType
import java.io.File

class DesignFileCacheMgrAdapter : FileDownloadAdapter {
    override fun createApiException(code: Int, msg: String): Exception {
        return Exception("$code $msg")
    }

    override fun getRealUrl(resourceUrl: String): String {
        return resourceUrl.realUrl()
    }

    override val downloadTempDir: String
        get() = "${StorageConstants.MAIN_CACHE_PATH}/down_temp"

    override fun getResourceCachePath(resourceUrl: String): String {
        // An existing local path is its own cache path; otherwise the typed CacheManager path is
        // used without checking that it exists.
        return if (File(resourceUrl).exists()) {
            resourceUrl
        } else {
            CacheManager.getFileLocalFilePath(
                resourceUrl,
                FileType.getFileType(resourceUrl)
            )
        }
    }
}
