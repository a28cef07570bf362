/*
 * Scales ProgressInfo.progress() by 100 and rounds to the nearest integer, so a progress of 0.456
 * gives 46.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.downloader.ProgressInfo
import kotlin.math.roundToInt

internal object AiReportUtilDownloadPercentMapper : (ProgressInfo) -> Int {
    override fun invoke(it: ProgressInfo): Int {
        return (it.progress() * 100).roundToInt()
    }
}
