package com.jalvetec.design.editor.ui.act

/**
 * Empty callback, so invoking it has no effect.
 */
internal object DesignCanvasActivityInitListenerClosure10x1 : () -> Unit {
    override fun invoke() {
    }
}
