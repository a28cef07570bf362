/*
 * Geometry helpers that rotate Rect objects in place with a Matrix, truncating the float results
 * to int coordinates.
 */
package com.jalvetec.cameraCore

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

object RectUtils {

    /**
     * Rotates both rectangles by -orientation about the origin, then shifts both so the rotated
     * full rectangle's top-left lands at (0,0). Example: with orientation 90, full (0,0,100,50)
     * rotates to x 0..50, y -100..0, and the shift by +100 in y gives (0,0,50,100).
     */
    fun rotateRectForOrientation(orientation: Int, fullRect: Rect, partialRect: Rect) {
        val matrix = Matrix()
        matrix.setRotate((-orientation).toFloat())

        val fullRectF = RectF(fullRect)
        val partialRectF = RectF(partialRect)

        matrix.mapRect(fullRectF)
        matrix.mapRect(partialRectF)

        // reset the matrix and translate so the rotated full rectangle starts at the origin.
        matrix.reset()
        matrix.setTranslate(-fullRectF.left, -fullRectF.top)

        matrix.mapRect(fullRectF)
        matrix.mapRect(partialRectF)
        fullRect.set(fullRectF.left.toInt(), fullRectF.top.toInt(),
            fullRectF.right.toInt(), fullRectF.bottom.toInt())
        partialRect.set(partialRectF.left.toInt(), partialRectF.top.toInt(),
            partialRectF.right.toInt(), partialRectF.bottom.toInt())
    }

    /**
     * Rotates about (px, py). mapRect keeps the axis-aligned bounding box, so angles that are not
     * multiples of 90 grow the rectangle, and toInt truncates toward zero.
     */
    fun rotateRect(degrees: Int, px: Int, py: Int, rect: Rect) {
        val rectf = RectF(rect)
        val mMatrix = Matrix()
        mMatrix.setRotate(degrees.toFloat(), px.toFloat(), py.toFloat())
        mMatrix.mapRect(rectf)
        rect.set(rectf.left.toInt(), rectf.top.toInt(), rectf.right.toInt(),
            rectf.bottom.toInt())
    }

}
