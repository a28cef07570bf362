/*
 * Draws a small filled circle at the middle of one side of the quad, chosen by sideType. It is
 * drawn only while info.isEnableLandscapeOrPortraitOrientationScaling is set. The hit box is a
 * square 4 radius wide, centred on that point and turned with the quad. While the flag is off, the
 * hit test reports false.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

/**
 * 边线中心的控制按钮，按钮中心落在 sideType 所指边线的中心，并随控件旋转
 */
class SideCenterCircleDrawable(val sideType: Int) : IconDrawable() {

    private val paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 3f
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            setShadowLayer(3f, 0f, 1f, Color.GRAY)
        }
    }

    /**
     * Circle radius in px. The hit box is twice the diameter, so a radius of 15 gives a 60 px
     * square.
     */
    val radius = ViewUtils.dip2px(5f).toFloat()

    var iconRectF = RectF(0f, 0f, radius * 4, radius * 4)

    override fun getIconRect(info: ControllerInfo): RectF {
        // Returns the field itself rather than a copy, so a caller that changes it also changes
        // the hit box.
        return iconRectF
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        // When the flag is off, this returns false without updating the isTouchIn field, which
        // keeps its earlier value.
        if (info.isEnableLandscapeOrPortraitOrientationScaling) {
            return super.isTouchIn(x, y, info)
        }
        return false
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        if (info.isEnableLandscapeOrPortraitOrientationScaling) {
            val centerPoint = getCenterPoint(info)
            canvas.drawCircle(centerPoint.x, centerPoint.y, radius, paint)
        }

    }

    private fun getCenterPoint(info: ControllerInfo): PointF {
        // Each midpoint averages the side's two corners; for example, left averages left-top (0,1)
        // and left-bottom (4,5). A sideType outside 0..3 throws here on draw or hit test, not at
        // construction.
        return when (sideType) {
            SIDE_LEFT_CENTER -> PointF((info.vertexs[0] + info.vertexs[4]) / 2, (info.vertexs[1] + info.vertexs[5]) / 2)
            SIDE_TOP_CENTER -> PointF((info.vertexs[0] + info.vertexs[2]) / 2, (info.vertexs[1] + info.vertexs[3]) / 2)
            SIDE_RIGHT_CENTER -> PointF((info.vertexs[2] + info.vertexs[6]) / 2, (info.vertexs[3] + info.vertexs[7]) / 2)
            SIDE_BOTTOM_CENTER -> PointF((info.vertexs[4] + info.vertexs[6]) / 2, (info.vertexs[5] + info.vertexs[7]) / 2)
            else -> throw RuntimeException("type exception")
        }
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val point = getCenterPoint(info)
        val matrix = Matrix()
        // Shifting by 2 radius centres the 4-radius square on the point, and rotating about that
        // point keeps it there.
        matrix.postTranslate(point.x - radius * 2, point.y - radius * 2)
        matrix.postRotate(info.rotate, point.x, point.y)
        return matrix
    }
}
