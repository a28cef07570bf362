/*
 * Passes an error on to the progress emitter unless its subscriber has already disposed.
 */
package com.jalvetec.framework.utils

import io.reactivex.ObservableEmitter

internal class RxExtConcatErrorForwarder(private val emit: ObservableEmitter<Int>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emit.isDisposed) {
            emit.tryOnError(e)
        }
    }
}
