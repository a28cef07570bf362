/*
 * Returns a local file path for a URL's resource, downloading it first when it is not cached. A
 * non-empty file at CacheMgr's path answers the callback at once; otherwise FileCacheMgr downloads
 * to that path and the subscription is held until release.
 */
package com.jalvetec.kt.module.creative.editor.utils

import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.io.File

class ImageCropSvgDownloadHelper : Releasable {

    private val mCompositeDisposable = CompositeDisposable()


    private fun requestDownloadFile(url: String, path: String): Single<String> {
        val single = FileCacheMgr.requestDownloadSingle(url, path)
        return single.schedule()
    }

    fun requestOrGetLocalSVGCacheFilePath(url: String, callback: ((String) -> Unit)? = null) {
        val cacheFilePath = CacheMgr.getResourceCachePath(url)
        val cacheFile = File(cacheFilePath)

        // A zero-length file counts as missing and is fetched again.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            callback?.invoke(cacheFile.absolutePath)
            return
        }
        val saveFilePath = cacheFile.absolutePath
        val single = requestDownloadFile(url, saveFilePath)
        mCompositeDisposable.add(
                single.subscribe({
                    callback?.invoke(it)
                }, {
                    // On failure the error is only printed and the callback never fires.
                    it.printStackTrace()
                })
        )
    }

    override fun release() {
        mCompositeDisposable.dispose()
        mCompositeDisposable.clear()
    }
}
