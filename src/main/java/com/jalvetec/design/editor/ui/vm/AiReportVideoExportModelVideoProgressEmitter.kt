/*
 * Passes render progress to the emitter unchanged, with no clamping.
 */
package com.jalvetec.design.editor.ui.vm

import io.reactivex.ObservableEmitter

class AiReportVideoExportModelVideoProgressEmitter(private val emit: ObservableEmitter<Int>) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        emit.onNext(progress)
    }
}
