/*
 * Forwards each integer it receives to the wrapped emitter's onNext, so a plain callback can feed
 * items into an Observable.
 */
package com.jalvetec.design.editor.ui.utils

import io.reactivex.ObservableEmitter

internal class AiReportUtilPrepareProgressEmitter(
    private val emit: ObservableEmitter<Int>
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        emit.onNext(i)
    }
}
