/*
 * Adapter passing any Throwable it receives straight to the wrapped Completable emitter's onError.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import io.reactivex.CompletableEmitter

internal class FindCardViewDetailErrorForwarder(private val emitter: CompletableEmitter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onError(e)
    }
}
