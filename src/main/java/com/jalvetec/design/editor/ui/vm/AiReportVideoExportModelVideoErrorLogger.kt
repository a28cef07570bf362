/*
 * Logs a video render error and prints its stack trace without rethrowing it.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.xlog.LogUtils

object AiReportVideoExportModelVideoErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtils.i("AI播报-视频渲染任务-错误$throwable")
        throwable.printStackTrace()
    }
}
