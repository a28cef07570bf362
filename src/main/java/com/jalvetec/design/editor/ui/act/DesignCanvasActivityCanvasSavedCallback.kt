/*
 * Wraps a no-argument success action so that invoking this object runs it.
 */
package com.jalvetec.design.editor.ui.act

internal class DesignCanvasActivityCanvasSavedCallback(private val success: () -> Unit) : () -> Unit {
    override fun invoke() = success()
}
