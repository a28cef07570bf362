/*
 * Handles a Throwable by resetting the TemplateCardView with showView(null), then failing the
 * Completable emitter with that same error.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import io.reactivex.CompletableEmitter

internal class TemplateCardViewDetailErrorHandler(
        private val view: TemplateCardView,
        private val emitter: CompletableEmitter
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        view.showView(null)
        emitter.onError(e)
    }
}
