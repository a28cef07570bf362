/*
 * Keeps music materials in a file cache and tracks the downloads that are in flight. cacheMusic
 * downloads the material's resolved URL into its cache file and mirrors each ProgressInfo into a
 * BehaviorSubject. That subject is registered in materialCache while the download runs. progress()
 * and isDownloading() read that map, and isCached() needs the map entry to be absent and the file
 * to exist.
 */
@file:JvmName("MusicCacheManagerKt")

package com.jalvetec.laihuabase.utils

import com.jalvetec.business.http.download
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.cache.CacheMgr
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CancellationException

// Downloads in progress, keyed by material id
private val materialCache: HashMap<String, Observable<ProgressInfo>> by lazy {
    HashMap<String, Observable<ProgressInfo>>()
}

fun MediaMaterial.cacheFile(): File {
    return File(CacheMgr.getResourceCachePath(this.url))
}

fun MediaMaterial.cacheFilePath(): String {
    return CacheMgr.getResourceCachePath(this.url)
}

fun MediaMaterial.isCached(): Boolean {
    // A file still being downloaded already exists at this path, so an entry in materialCache
    // rules it out.
    return !this.isDownloading() && this.cacheFile().exists()
}

fun MediaMaterial.isDownloading(): Boolean {
    return materialCache[id] != null
}

fun MediaMaterial.progress(): Observable<ProgressInfo>? {
    return materialCache[id]
}

fun MediaMaterial.cacheMusic(): Observable<ProgressInfo> {
    // BehaviorSubject replays the latest progress to callers that pick it up later through
    // progress().
    val subject = BehaviorSubject.create<ProgressInfo>()
    val cacheId = id ?: UUID.randomUUID().toString()
    return download(this.url.realUrl(), cacheFile())
            .doOnSubscribe {
                // The subject is registered only on subscribe, so an Observable that is built but
                // never subscribed leaves no entry.
                materialCache[cacheId] = subject
            }
            .doOnNext {
                subject.onNext(it)
            }
            .doOnError {
                // A failed download removes the partial file, so isCached() does not report it.
                cacheFile().takeIf { it.exists() }?.delete()
                subject.onError(it)
            }
            .doOnComplete {
                subject.onComplete()
            }
            .doFinally {
                materialCache.remove(cacheId)
            }
            .doOnDispose {
                println("cacheMusic on dispose")
                cacheFile().takeIf { it.exists() }?.delete()
                // Cancelling the download errors the subject, so progress() listeners still
                // receive a terminal event.
                subject.onError(CancellationException("cacheMusic disposed"))
            }
}
