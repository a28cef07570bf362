/*
 * Records a stroke through startShape, then moveShape calls, then stopShape, and draws it as a
 * single path.
 */
package com.jalvetec.design.matting.view.matting.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/**
 * A free-hand stroke: a smooth path through the points the finger passed.
 */
class BrushShape : AbstractShape() {
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false

    override fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    override fun startShape(x: Float, y: Float) {
        path.moveTo(x, y)
        lastX = x
        lastY = y
    }

    override fun moveShape(x: Float, y: Float) {
        // Each move curves to the midpoint of the previous and new points, with the previous point
        // as control. Moving from (0,0) to (10,4) ends the path at (5,2).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
        lastX = x
        lastY = y
        moved = true
    }

    override fun stopShape() {
        // Draws the last half-segment to the final touch point.
        if (moved) path.lineTo(lastX, lastY)
    }

    override fun hasBeenTapped() = !moved
}
