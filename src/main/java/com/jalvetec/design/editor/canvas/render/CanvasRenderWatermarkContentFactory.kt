/*
 * A function object that returns a new WatermarkContent on each call, so each caller gets a
 * separate instance.
 */
package com.jalvetec.design.editor.canvas.render

import com.jalvetec.design.editor.canvas.render.element.resource.WatermarkContent

internal object CanvasRenderWatermarkContentFactory: () -> WatermarkContent {
    override fun invoke(): WatermarkContent {
        return WatermarkContent()
    }
}
