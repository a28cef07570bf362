/*
 * Empty callback with no arguments; invoking it does nothing and returns.
 */
package com.jalvetec.design.editor.ui.act

internal object DesignCanvasActivityBackgroundSaveCallback : () -> Unit {
    override fun invoke() {
    }
}
