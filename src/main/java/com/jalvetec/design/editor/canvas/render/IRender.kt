/*
 * A contract for drawable elements: draw, draw at a time, invalidate, with a canvas context.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Canvas

interface IRender {

    var canvasContext: CanvasRender?

    fun render(canvas: Canvas)

    fun renderAtTime(canvas: Canvas, timeMs: Long)

    fun invalidate()
}
