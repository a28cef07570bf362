/*
 * Surface action that puts a canvas into focus mode on the rectangle given at construction.
 */
package com.jalvetec.design.editor.canvas.mutli

import android.graphics.RectF
import com.jalvetec.design.editor.canvas.CanvasSurface

internal class MultiCanvasManageFocusModeEnterAction(private val visualRect: RectF) : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        surface.canvasProxy.enterFocusMode(visualRect)
    }
}
