package com.jalvetec.design.editor.ui.act

/**
 * Empty callback, so invoking it has no effect.
 */
internal object DesignCanvasActivityInitEventClosure42x3 : () -> Unit {
    override fun invoke() {
    }
}
