/*
 * Logs the failure and forwards it; tryOnError drops it quietly if the stream is already disposed.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.xlog.LogUtils
import io.reactivex.ObservableEmitter

class AiReportVideoExportModelAudioErrorHandler(private val emit: ObservableEmitter<Int>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtils.i("AI播报-结束音频任务,异常:$throwable")
        emit.tryOnError(throwable)
    }
}
