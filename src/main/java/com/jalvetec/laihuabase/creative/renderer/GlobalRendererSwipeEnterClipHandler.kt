package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

internal class GlobalRendererSwipeEnterClipHandler(private val matrix: Matrix?, private val progress: Float, private val canvas: Canvas) : (Matrix, Canvas) -> Unit {
  override fun invoke(m: Matrix, c: Canvas) {
    // This runs before clipRect, so the clip is in the concatenated space. Width comes from the
    // stored canvas, not c. At progress 0.75 the width is half the canvas, and at or below 0.5 it
    // is zero or less.
    c.concat(matrix)
    // Clip width grows from the left edge over the second half of the progress
    c.clipRect(0f, 0f, (progress - 0.5f) / 0.5f * canvas.width, canvas.height.toFloat())
  }
}
