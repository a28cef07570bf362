/*
 * Averages the latest clamped progress of every key into one overall percentage.
 */
package com.jalvetec.design.editor.ui.vm

import java.util.concurrent.ConcurrentSkipListMap

internal class AiReportAudioSubtitleModelTotalProgressUpdater(
    private val keyProgressMap: ConcurrentSkipListMap<Int, Int>,
    private val totalProgress: (Int) -> Unit,
    private val sourceSize: Int
) : (Int, Int) -> Unit {
    override fun invoke(key: Int, value: Int) {
        // With sourceSize 2, keys at 100 and 50 report 75; keys not yet reported count as 0.
        keyProgressMap[key] = value.coerceIn(0, 100)
        //下载进度汇报
        totalProgress(keyProgressMap.values.sum() / sourceSize)
    }
}
