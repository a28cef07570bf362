/*
 * Fetches a list of resources one after another inside a Single and emits true when all are done.
 * Each item blocks the subscribing thread until it finishes, and an optional callback gets percent
 * progress after each item.
 */
package com.jalvetec.video.module.creative.core.mgr

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.SingleSource

class IllustrateModelMgrResourceDownloader(private val progress: ((Int, Int) -> Unit)?) : (List<Pair<String, String>>) -> SingleSource<out Boolean> {
    override fun invoke(list: List<Pair<String, String>>): SingleSource<out Boolean> =
            Single.create<Boolean> { emitter ->
                val total = list.size
                list.forEachIndexed { index, r ->
                    val next = index + 1
                    // Entries with this key are fonts, cached through FontMgr and fully drained
                    // before moving on.
                    if (r.first == "KEY_ILLUSTRATE_TEMPLATE_TEXT_STYLE") {
                        FontMgr.instance.cacheFont(r.second).blockingForEach { }
                    } else {
                        val path = CacheMgr.getResourceCachePath(r.second)
                        JalvetecLogger.d("下载资源 ${r.second}")
                        // A blank address or cache path skips the download but still counts toward
                        // progress.
                        if (r.second.isNotBlank() && path.isNotBlank()) {
                            FileCacheMgr.requestDownload(r.second, path)
                                    .blockingLast()
                        }
                    }
                    // With 3 items, the second reports (2/3*100).toInt() = 66 of 100; an empty
                    // list never enters the loop, so there is no division by zero.
                    progress?.invoke((next.toFloat() / total * 100).toInt(), 100)
                }
                emitter.onSuccess(true)
            }
}
