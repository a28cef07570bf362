/*
 * Combines progress from several download tasks into one running total and emits it on a shared
 * emitter.
 */
package com.jalvetec.kt.module.creative.render.renderer

import com.jalvetec.downloader.ProgressInfo
import io.reactivex.ObservableEmitter
import java.util.concurrent.ConcurrentHashMap

internal class PreviewRenderTotalProgressEmitter(val map: ConcurrentHashMap<String, Long>, val max:Long, val emit: ObservableEmitter<ProgressInfo>, val totalProgress: Long): (ProgressInfo)->Unit {
    override fun invoke(info: ProgressInfo) {
        // Scales the task's progress into max units: readBytes 50 of total 200 with max 100 stores
        // 25; a total of zero throws ArithmeticException.
        map[info.taskUUID] = (info.readBytes * max)/info.total
        // Emits the sum of all tasks' scaled shares against totalProgress.
        emit.onNext(ProgressInfo("",map.values.sum(),totalProgress))
    }
}
