/*
 * Hooks supplying a temp directory, real URLs, API exceptions and nullable cache paths.
 */
package com.jalvetec.downloader

interface FileDownloadAdapter {
    val downloadTempDir: String

    fun getRealUrl(resourceUrl: String): String

    fun createApiException(code: Int, msg: String): Exception

    fun getResourceCachePath(resourceUrl: String): String?
}
