/*
 * Empty callback with no arguments; invoking it does nothing and returns.
 */
package com.jalvetec.design.editor.ui.act

internal object DesignCanvasActivityInitEventClosure42x1 : () -> Unit {
    override fun invoke() {
    }
}
