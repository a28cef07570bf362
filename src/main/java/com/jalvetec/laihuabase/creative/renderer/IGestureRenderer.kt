/*
 * Contract for drawing at a point on a canvas, given that point's matrix.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

interface IGestureRenderer {
    fun draw(canvas: Canvas, point: PointF, pointMatrix: Matrix)
}
