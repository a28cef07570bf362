/*
 * Exposes a FileDownloader as a singleton through delegation, configured by an adapter. Errors
 * become ApiException, temp files go under the main cache's down_temp folder, and urls pass
 * through realUrl.
 */
package com.jalvetec.laihuabase.cache

import com.jalvetec.downloader.FileDownloadAdapter
import com.jalvetec.downloader.FileDownloader
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.exception.ApiException
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.utils.realUrl

object FileCacheMgr : FileDownloaderDelegate by FileDownloader(object : FileDownloadAdapter {
    override fun createApiException(code: Int, msg: String): Exception {
        return ApiException(code, msg)
    }

    override val downloadTempDir: String
        get() = "${StorageConstants.MAIN_CACHE_PATH}/down_temp"

    override fun getRealUrl(resourceUrl: String): String {
        return resourceUrl.realUrl()
    }

    /**
     * Cache paths come from CacheMgr.getResourceCachePath, so downloads land where CacheMgr's
     * lookups resolve.
     */
    override fun getResourceCachePath(resourceUrl: String): String {
        return CacheMgr.getResourceCachePath(resourceUrl)
    }

})
