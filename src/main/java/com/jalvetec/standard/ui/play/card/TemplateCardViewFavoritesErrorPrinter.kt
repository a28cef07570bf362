/*
 * A Throwable consumer that only prints the stack trace. It takes no other action.
 */
package com.jalvetec.standard.ui.play.card

import io.reactivex.functions.Consumer

internal object TemplateCardViewFavoritesErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
