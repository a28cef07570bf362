package com.jalvetec.kt.module.creative.render.renderer.base

import android.graphics.Matrix
import android.graphics.PointF
import com.jalvetec.kt.module.creative.render.renderer.inf.IGestureRenderer

/**
 * Shared scratch buffers make getDrawPoint non-reentrant; callers must copy the result before
 * calling again.
 */
abstract class BaseGestureRenderer(private val offsetX:Float, private val offsetY:Float) : IGestureRenderer{

    private val tempPoints = FloatArray(2)
    private val resultPointF = PointF()

    /**
     * Maps the point through the optional matrix and shifts it by the offset.
     * The returned PointF is reused between calls.
     */
    protected fun getDrawPoint(point: PointF, pointMatrix: Matrix?): PointF {
        if(pointMatrix != null){
            // mapPoints writes the mapped pair into tempPoints; the source array is a fresh copy,
            // so the caller's point is never modified.
            pointMatrix.mapPoints(tempPoints, floatArrayOf(point.x, point.y))
        }else{
            tempPoints[0] = point.x
            tempPoints[1] = point.y
        }
        // The offset is subtracted after mapping, so it is in the matrix's output space.
        resultPointF.x = tempPoints[0] - offsetX
        resultPointF.y = tempPoints[1] - offsetY
        return resultPointF
    }
}
