package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.render.element.resource.WatermarkContent

/**
 * Supplies a new WatermarkContent on each call.
 */
internal object CanvasRenderWatermarkContentClosure2: () -> WatermarkContent {
    override fun invoke(): WatermarkContent {
        return WatermarkContent()
    }
}
