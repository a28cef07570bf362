/*
 * Caches music files on disk and tracks downloads in progress. A file-level map from material id
 * to a progress stream marks a material as downloading. cacheMusic adds an entry on subscribe and
 * removes it when the download ends, while isDownloading and progress read the map. isCached
 * counts a file only when it exists and no download is running, so a partial file is never
 * reported as cached.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.download
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.fullUrl
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.HashMap
import java.util.concurrent.CancellationException

// Downloads in progress, keyed by material id
private val materialCache by lazy { HashMap<String, Observable<ProgressInfo>>() }

/**
 * The local path is derived from the material's url by CacheMgr, so materials with the same url
 * share one file.
 */
fun MediaMaterial.cacheFile() : File{
    return File(CacheMgr.getAudioFilePath(url))
}

fun MediaMaterial.isCached(type : Int = BaseMusicFragment.MusicType.MUSIC.value) : Boolean {
    return if(!isDownloading()){
        cacheFile().exists()
    } else {
        false
    }
}

fun MediaMaterial.isCached() : Boolean {
    return if(!isDownloading()){
        cacheFile().exists()
    } else {
        false
    }
}

fun MediaMaterial.isDownloading() : Boolean {
    return materialCache[id] != null
}

fun MediaMaterial.progress() : Observable<ProgressInfo>? {
    return materialCache[id]
}

/**
 * Download events are mirrored into a BehaviorSubject, so a later caller of progress() at once
 * receives the latest progress value.
 */
fun MediaMaterial.cacheMusic(type : Int = BaseMusicFragment.MusicType.MUSIC.value) : Observable<ProgressInfo> {
    val subject = BehaviorSubject.create<ProgressInfo>()
    return download(fullUrl(), cacheFile())
        .doOnSubscribe {
            // The entry is registered on subscribe, not at call time, so an observable that is
            // never subscribed does not mark the material as downloading.
            materialCache[id] = subject
        }
        .doOnNext {
            subject.onNext(it)
        }
        .doOnError{
            cacheFile().takeIf { it.exists() }?.delete()
            subject.onError(it)
        }
        .doOnComplete {
            subject.onComplete()
        }.doFinally {
            // doFinally runs after completion, error or disposal, so the entry is always cleared
            // and isCached can then report the file.
            materialCache.remove(id)
        }.doOnDispose {
            println("cacheMusic on dispose")
            cacheFile().takeIf { it.exists() }?.delete()
            // Disposal deletes the partial file and reaches progress() observers as a
            // CancellationException.
            subject.onError(CancellationException("cacheMusic disposed"))
        }
}
