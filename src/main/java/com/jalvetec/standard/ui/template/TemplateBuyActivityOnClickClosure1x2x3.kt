package com.jalvetec.standard.ui.template

internal
/**
 * A no-op callback that ignores its Boolean argument.
 */
object TemplateBuyActivityOnClickClosure1x2x3 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }

}
