/*
 * Stateless surface action that takes a canvas back out of focus mode.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.CanvasSurface

internal object MultiCanvasManageFocusModeExitAction : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        surface.canvasProxy.exitFocusMode()
    }
}
