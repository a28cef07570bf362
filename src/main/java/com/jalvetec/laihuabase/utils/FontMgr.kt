/*
 * Lazily created, synchronized singleton that hands font downloads to FileCacheMgr. The font URL
 * serves as the download key, and the cache file path is derived from it; a null URL is checked
 * under an empty key.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.laihuabase.cache.FileCacheMgr
import io.reactivex.Observable

class FontMgr private constructor() {

    companion object {
        val instance: FontMgr by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FontMgr()
        }
    }

    fun cacheFont(url: String): Observable<ProgressInfo> = FileCacheMgr.requestDownload(url, url.getFontCachePath())

    fun isDownloading(url: String) = FileCacheMgr.isDownloading(url)
    fun hasCache(url: String?) = FileCacheMgr.isCached(url.orEmpty(), url.getFontCachePath())
}
