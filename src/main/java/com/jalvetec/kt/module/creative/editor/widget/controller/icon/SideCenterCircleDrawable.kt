/*
 * Draws a small white circle at the midpoint of one side of the controller's quad and supplies the
 * matrix that places its square icon rect there. The side is fixed at construction by sideType,
 * and getCenterPoint turns it into the average of two corners from info.vertexs. Both onDraw and
 * createTempIconMatrix use that point. Drawing and touch are both off unless
 * info.isEnableLandscapeOrPortraitOrientationScaling is set.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 * 边缘中点的辅助圆点
 */
open class SideCenterCircleDrawable(val sideType: Int) : IconDrawable() {

    private val paint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#ffffff")
        paint.strokeWidth = 3f
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL

        paint.setShadowLayer(3f, 0f, 1f, Color.GRAY)
        paint
    }

    /**
     * Circle radius in pixels. iconRectF spans four radii, so its square is twice as wide as the
     * drawn circle.
     */
    private val radius: Float = ViewUtils.dip2px(5f).toFloat()
    var iconRectF = RectF(0f, 0f, 4*radius, 4* radius)

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectF
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        return if (info.isEnableLandscapeOrPortraitOrientationScaling) super.isTouchIn(x, y, info) else false
    }

    open fun onDraw(canvas: Canvas, info: ControllerInfo) {
        if (info.isEnableLandscapeOrPortraitOrientationScaling) {
            val pointF = getCenterPoint(info)
            canvas.drawCircle(pointF.x, pointF.y, radius, paint)
        }
    }

    /**
     * Averages the two corners that bound the chosen side. For example, left-top (0,0) and
     * left-bottom (0,100) give (0,50) for SIDE_LEFT_CENTER. Any other sideType throws.
     */
    protected fun getCenterPoint(info: ControllerInfo): PointF {
        val vertexs = info.vertexs
        return when (sideType) {
            SIDE_LEFT_CENTER -> PointF((vertexs[0] + vertexs[4]) / 2, (vertexs[1] + vertexs[5]) / 2)
            SIDE_TOP_CENTER -> PointF((vertexs[0] + vertexs[2]) / 2, (vertexs[1] + vertexs[3]) / 2)
            SIDE_RIGHT_CENTER -> PointF((vertexs[2] + vertexs[6]) / 2, (vertexs[3] + vertexs[7]) / 2)
            SIDE_BOTTOM_CENTER -> PointF((vertexs[4] + vertexs[6]) / 2, (vertexs[5] + vertexs[7]) / 2)
            else -> throw RuntimeException("type exception")
        }
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val centerPoint = getCenterPoint(info)
        val matrix = Matrix()
        // Shift the 4r square so its centre sits on the midpoint, then rotate about that point by
        // info.rotate to follow the controller.
        matrix.postTranslate(centerPoint.x - 2 * radius, centerPoint.y - 2 * radius)
        matrix.postRotate(info.rotate, centerPoint.x, centerPoint.y)
        return matrix
    }
}
