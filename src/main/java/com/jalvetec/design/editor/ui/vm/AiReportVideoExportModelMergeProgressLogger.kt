/*
 * Logs each merge progress value as a percentage; a null value prints as null.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.xlog.LogUtils

object AiReportVideoExportModelMergeProgressLogger : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        LogUtils.i("AI播报-视频音频ffmpeg合成任务 ${it}%")
    }
}
