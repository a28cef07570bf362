package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

interface IGestureRenderer {
    /**
     * All three parameters are nullable, so implementations must cope with a null canvas, point or
     * matrix.
     */
    fun draw(canvas: Canvas?, point: PointF?, pointMatrix: Matrix?)
}
