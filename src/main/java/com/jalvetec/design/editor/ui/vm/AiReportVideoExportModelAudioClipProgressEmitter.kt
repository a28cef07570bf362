/*
 * Counts finished audio clips in a shared counter and emits that count scaled onto 0 to 90. The
 * Int argument is ignored.
 */
package com.jalvetec.design.editor.ui.vm

import io.reactivex.ObservableEmitter
import java.util.concurrent.atomic.AtomicReference

class AiReportVideoExportModelAudioClipProgressEmitter(
    private val progress: AtomicReference<Int?>,
    private val emit: ObservableEmitter<Int>,
    private val maxProgress: Int
) :
    (Int?) -> Unit {
    override fun invoke(i: Int?) {
        progress.set((progress.get() ?: 0) + 1)
        // Integer division truncates: with maxProgress 4, the third clip gives 3 × 90 / 4 = 67. A
        // maxProgress of 0 throws ArithmeticException.
        val realProgress = (progress.get() ?: 0) * 90 / maxProgress
        emit.onNext(realProgress)
    }
}
