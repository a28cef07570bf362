/*
 * Downloads remote files into a local cache and lets other callers follow a download that is
 * already running. materialCache maps each real URL to a BehaviorSubject that mirrors the running
 * download, so progress() replays the latest ProgressInfo to late subscribers. The entry exists
 * only between subscription and termination.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.download
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.CancellationException

class CacheHelper {
    private val materialCache by lazy {
        HashMap<String, Observable<ProgressInfo>>()
    }

    fun cacheFile(url: String?, cacheUrl: (url:String?)->String): File = File(cacheUrl(url))

    /**
     * A file that is still being written already exists on disk, so an active download counts as
     * not cached.
     */
    fun isCached(url: String?, cacheUrl: (url:String?)->String = { CacheMgr.getFileLocalFilePath(url) } ): Boolean {
        return !isDownloading(url) && cacheFile(url, cacheUrl).exists()
    }

    fun isDownloading(url: String?): Boolean = materialCache[getRealUrl(url)] != null

    fun progress(url: String?): Observable<ProgressInfo>? = materialCache[getRealUrl(url)]

    fun cache(url: String?, cacheUrl: (url:String?)->String = { CacheMgr.getFileLocalFilePath(url) } ): Observable<ProgressInfo> {
        val subject = BehaviorSubject.create<ProgressInfo>()
        // The Observable is cold: nothing is recorded in materialCache until it is subscribed.
        return download(getRealUrl(url), cacheFile(url, cacheUrl))
            .doOnSubscribe {
                println("cacheFile doOnSubscribe")
                materialCache[getRealUrl(url)] = subject
            }
            .doOnNext {
                subject.onNext(it)
            }
            .doOnError {
                // Removes the partial file so that a failed download is not later reported as
                // cached.
                val file = cacheFile(url, cacheUrl)
                if (file.exists()) {
                    file.delete()
                }
                subject.onError(it)
            }
            .doOnComplete {
                subject.onComplete()
            }
            .doFinally {
                println("cacheFile doFinally")
                materialCache.remove(getRealUrl(url))
            }
            .doOnDispose {
                println("cacheMusic on dispose")
                // Disposal also removes the partial file and fails the subject's observers with a
                // CancellationException.
                val file = cacheFile(url, cacheUrl)
                if (file.exists()) {
                    file.delete()
                }
                subject.onError(CancellationException("download disposed"))
            }
    }
}
