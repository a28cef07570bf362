/*
 * Confirm handler for ungrouping: it ignores the Boolean, ungroups through the canvas proxy, then
 * clears the canvas focus.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.canvas.ICanvasProxy

internal class DesignCanvasActivityUngroupConfirmListener(
    private val proxy: ICanvasProxy,
    private val activity: DesignCanvasActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        proxy.ungroupRender()
        activity.canvasSurface.focusNull()
    }
}
