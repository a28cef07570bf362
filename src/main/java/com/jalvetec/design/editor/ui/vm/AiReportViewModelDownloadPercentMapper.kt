/*
 * Converts a downloader progress report into a whole-number percentage.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.downloader.ProgressInfo

internal object AiReportViewModelDownloadPercentMapper: (ProgressInfo) -> Int {
    override fun invoke(progressInfo: ProgressInfo): Int {
        // Max with 1 avoids dividing by zero; 50 read of 200 gives 25.
        val progress =
            (progressInfo.readBytes * 100 / Math.max(1, progressInfo.total)).toInt()
        return progress
    }

}
