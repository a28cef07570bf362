/*
 * Holds the canvas size, a unit value, tId and a watermark flag, each defaulting to zero, empty or
 * false.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.util.Size

data class CanvasData(
    val canvasSize: Size = Size(0, 0),
    val unit: Int = 0,
    val tId: String = "",
    val showWaterMark : Boolean = false
)
