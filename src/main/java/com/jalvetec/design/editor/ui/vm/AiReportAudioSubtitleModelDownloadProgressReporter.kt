/*
 * Forwards downloader progress to an updater callback under one fixed index, as a percent.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.downloader.ProgressInfo
import kotlin.math.roundToInt

internal class AiReportAudioSubtitleModelDownloadProgressReporter(private val update: (Int, Int) -> Unit, private val index: Int) : Function1<ProgressInfo, Unit> {
    override fun invoke(progressInfo: ProgressInfo) {
        // For example 0.456 becomes 46.
        update.invoke(index, (progressInfo.progress() * 100).roundToInt())
    }
}
