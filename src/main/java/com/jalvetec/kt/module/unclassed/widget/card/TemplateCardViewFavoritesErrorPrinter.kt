/*
 * A Throwable handler that only prints the stack trace, so the error goes no further.
 */
package com.jalvetec.kt.module.unclassed.widget.card

internal object TemplateCardViewFavoritesErrorPrinter : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
