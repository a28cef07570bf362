/*
 * Error callback for loading the speaker list that logs the message and prints the stack trace.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.xlog.JalvetecLogger

internal object EditAiDubbingViewSpeakerListErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.d("设置配音数据失败 ${e.localizedMessage}")
        e.printStackTrace()
    }
}
