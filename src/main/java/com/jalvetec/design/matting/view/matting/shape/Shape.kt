/*
 * A stroke contract: started, extended and stopped by touch, then drawn with a supplied paint.
 */
package com.jalvetec.design.matting.view.matting.shape

import android.graphics.Canvas
import android.graphics.Paint

interface Shape {
    fun draw(canvas: Canvas, paint: Paint)
    fun startShape(x: Float, y: Float)
    fun moveShape(x: Float, y: Float)
    fun stopShape()
}
