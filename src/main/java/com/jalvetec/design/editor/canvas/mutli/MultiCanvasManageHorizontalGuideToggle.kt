/*
 * Surface action that shows or hides a canvas's horizontal guide according to the flag given at
 * construction.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.CanvasSurface

internal class MultiCanvasManageHorizontalGuideToggle(
    private val isVisible: Boolean,
) : (CanvasSurface) -> Unit {

    override fun invoke(surface: CanvasSurface) {
        surface.canvasProxy.setCanvasHorizontalGuileVisible(isVisible)
    }
}
