package com.jalvetec.standard.ui.template

internal
/**
 * A no-op callback, for places where a click needs no action.
 */
object TemplateBuyActivityOnClickClosure1x2x2 : () -> Unit {
    override fun invoke() {
    }

}
