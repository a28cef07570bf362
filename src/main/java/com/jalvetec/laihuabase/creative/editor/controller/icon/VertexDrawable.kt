/*
 * Draws a filled circle on one corner of the quad, chosen by vertexType. Its hit box is a square 4
 * radius wide, centred on that corner and turned by info.rotate. Unlike SideCenterCircleDrawable,
 * it is always drawn and always hit-tested.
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

class VertexDrawable(val vertexType: Int) : IconDrawable() {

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

    val radius = ViewUtils.dip2px(5f).toFloat()

    /**
     * The square is twice the dot's diameter, so the touch area is larger than what is drawn. It
     * is returned as is, not copied.
     */
    var iconRectF = RectF(0f, 0f, radius * 4, radius * 4)

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectF
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        val point = getVertexPoint(info)
        canvas.drawCircle(point.x, point.y, radius, paint)
    }

    private fun getVertexPoint(info: ControllerInfo): PointF {
        // Any vertexType outside 0..3 throws here, which first happens on a draw or a hit test.
        return when (vertexType) {
            VERTEX_LEFT_TOP -> PointF(info.vertexs[0], info.vertexs[1])
            VERTEX_RIGHT_TOP -> PointF(info.vertexs[2], info.vertexs[3])
            VERTEX_LEFT_BOTTOM -> PointF(info.vertexs[4], info.vertexs[5])
            VERTEX_RIGHT_BOTTOM -> PointF(info.vertexs[6], info.vertexs[7])
            else -> throw RuntimeException("type exception")
        }
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val point = getVertexPoint(info)
        val matrix = Matrix()
        // Shifting by 2 radius centres the square on the corner, and rotating about the corner
        // keeps it there.
        matrix.postTranslate(point.x - radius * 2, point.y - radius * 2)
        matrix.postRotate(info.rotate, point.x, point.y)
        return matrix
    }
}
