/*
 * Forwards a merge failure to the emitter; it is dropped if the stream is already disposed.
 */
package com.jalvetec.design.editor.ui.vm

import io.reactivex.ObservableEmitter

class AiReportVideoExportModelMergeErrorEmitter(private val emit: ObservableEmitter<Int>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        emit.tryOnError(throwable)
    }
}
