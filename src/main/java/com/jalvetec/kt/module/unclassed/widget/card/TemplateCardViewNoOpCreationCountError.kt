/*
 * A Throwable handler with an empty body, usable wherever a Function1 error callback is required.
 */
package com.jalvetec.kt.module.unclassed.widget.card

internal object TemplateCardViewNoOpCreationCountError : Function1<Throwable, Unit> {
    // Errors are deliberately ignored
    override fun invoke(e: Throwable) {
    }
}
