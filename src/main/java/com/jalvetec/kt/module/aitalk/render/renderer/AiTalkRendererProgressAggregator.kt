/*
 * Merges progress from several download tasks into one stream. Each task's progress is scaled to
 * max and stored under its task UUID, and the sum of all stored values is emitted against
 * totalProgress.
 */
package com.jalvetec.kt.module.aitalk.render.renderer

import com.jalvetec.downloader.ProgressInfo

import io.reactivex.ObservableEmitter

import java.util.concurrent.ConcurrentHashMap

/**
 * progress 聚合
 */
internal class AiTalkRendererProgressAggregator(private val map: ConcurrentHashMap<String, Long>, private val max: Long,
                                          private val emit: ObservableEmitter<ProgressInfo>,
                                          private val totalProgress: Long) : (ProgressInfo) -> Unit {

    override fun invoke(progressInfo: ProgressInfo) {
        // For example, with max 100, a task at 512 of 2048 bytes stores 25. A later report from
        // the same task replaces its entry instead of adding to it.
        map[progressInfo.taskUUID] = progressInfo.readBytes * max / progressInfo.total

        // 计算总进度
        emit.onNext(ProgressInfo("", map.values.sum(), totalProgress))
    }
}
