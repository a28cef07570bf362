/*
 * Last step of the audio chain. It pushes 100, then completes if the output file exists and is
 * non-empty, and otherwise signals an error.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.xlog.LogUtils
import io.reactivex.ObservableEmitter
import java.io.File

class AiReportVideoExportModelAudioDoneHandler(
    private val emit: ObservableEmitter<Int>,
    private val outputFile: String,
    private val model: AiReportVideoExportModel
) :
    (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        emit.onNext(100)
        val file = File(outputFile)
        if (file.exists() && file.length() > 0) {
            LogUtils.i("AI播报-结束音频任务,所有操作完成")
            emit.onComplete()
        } else {
            LogUtils.i("AI播报-结束音频任务,出现未知异常,合成完成但输出文件不存在")
            emit.tryOnError(Exception("未知原因,合成完成但输出文件不存在"))
        }
    }
}
