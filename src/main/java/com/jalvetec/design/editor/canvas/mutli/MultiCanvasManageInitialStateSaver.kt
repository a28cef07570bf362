/*
 * Records a surface's starting state, clearing its state stack first unless the surface is newly
 * created, and falling back to saveState when saveAsInitState returns false.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.CanvasSurface

internal class MultiCanvasManageInitialStateSaver(private val isFirstCreate: Boolean) : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        if (!isFirstCreate) {
            surface.canvasProxy.clearStateStack()
        }
        if (!surface.saveAsInitState()) {
            surface.saveState()
        }
    }
}
