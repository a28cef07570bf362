/*
 * A Throwable consumer that prints the stack trace and does nothing else.
 */
package com.jalvetec.standard.ui.play.card

import io.reactivex.functions.Consumer

internal object TemplateCardViewEnterErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
