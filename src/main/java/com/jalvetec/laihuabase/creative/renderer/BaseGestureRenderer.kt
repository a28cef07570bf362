/*
 * Converts a touch point into a drawing position by mapping it through an optional matrix and then
 * subtracting a fixed offset.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Matrix
import android.graphics.PointF

abstract class BaseGestureRenderer(private val offsetX: Float, private val offsetY: Float) :
    IGestureRenderer {
    private val tempPoints = FloatArray(2)
    /**
     * getDrawPoint returns this same PointF on every call, so its values are overwritten by the
     * next call.
     */
    private val resultPointF = PointF()


    protected fun getDrawPoint(point: PointF, pointMatrix: Matrix?): PointF {
        if (pointMatrix != null) {
            pointMatrix.mapPoints(tempPoints, floatArrayOf(point.x, point.y))
        } else {
            tempPoints[0] = point.x;tempPoints[1] = point.y
        }
        // For example, point (10,20) with no matrix and offset (5,5) gives (5,15).
        resultPointF.x = tempPoints[0] - offsetX
        resultPointF.y = tempPoints[1] - offsetY
        return resultPointF
    }
}
