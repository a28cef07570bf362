/*
 * Wraps FileCacheMgr downloads as Rx types, each passing the URL through getRealUrl first.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import io.reactivex.Completable
import io.reactivex.Single

fun loadMaterialFile(url: String): Single<String> {
    return FileCacheMgr.requestDownloadSingle(getRealUrl(url))
}

fun fetchMaterialFile(url: String, path: String): Completable {
    // ignoreElement drops the emitted string, so callers only learn of success or error.
    return FileCacheMgr.requestDownloadSingle(getRealUrl(url), path).ignoreElement()
}

fun loadMedia(url: String): Single<String> {
    // The local cache path is computed from the unresolved url, not from getRealUrl's result.
    return FileCacheMgr.requestDownloadSingle(getRealUrl(url), CacheMgr.getFileLocalFilePath(url)).schedule()
}
