/*
 * Forwards ffmpeg merge progress clamped to 0–100, so -5 becomes 0 and 130 becomes 100.
 */
package com.jalvetec.design.editor.ui.vm

import io.microshow.rxffmpeg.RxFFmpegProgress
import io.reactivex.ObservableEmitter

class AiReportVideoExportModelMergeProgressEmitter(private val emit: ObservableEmitter<Int>) :
    (RxFFmpegProgress) -> Unit {
    override fun invoke(progress: RxFFmpegProgress) {
        emit.onNext(Math.min(Math.max(progress.progress, 0), 100))
    }
}
