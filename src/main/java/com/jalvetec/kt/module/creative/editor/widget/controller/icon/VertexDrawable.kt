/*
 * Draws a white dot on one corner of the controller's quad and builds the matrix that places its
 * square icon rect on that corner. vertexType picks the corner, and getVertexPoint reads its x,y
 * pair from info.vertexs. Drawing and the matrix both use that point. The array holds pairs in the
 * order left-top, right-top, left-bottom, right-bottom.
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
 * 四个顶点的辅助圆点
 */
class VertexDrawable(val vertexType: Int) : IconDrawable() {

    private val paint by lazy {
        val paint = Paint()
        paint.color = Color.parseColor("#ffffff")
        paint.strokeWidth = 1f
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.FILL

        paint.setShadowLayer(3f, 0f, 1f, Color.GRAY)
        paint
    }

    /**
     * Radius in pixels from 5dp. iconRectF spans 4 radii, so a 10px radius gives a 40x40 rect.
     */
    val radius: Float = ViewUtils.dip2px(5f).toFloat()
    var iconRectF = RectF(0f, 0f, 4 * radius, 4 * radius)

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectF
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        val vertexPoint = getVertexPoint(info)
        canvas.drawCircle(vertexPoint.x, vertexPoint.y, radius, paint)
    }

    /**
     * Reads the x,y pair starting at index 2*vertexType. For example, VERTEX_RIGHT_TOP (1) reads
     * vertexs[2] and vertexs[3]. An unknown type throws.
     */
    private fun getVertexPoint(info: ControllerInfo): PointF {
        val vertexs = info.vertexs
        val floatX: Float
        val floatY: Float
        when (vertexType) {
            VERTEX_LEFT_TOP -> {
                floatX = vertexs[0]
                floatY = vertexs[1]
            }
            VERTEX_RIGHT_TOP -> {
                floatX = vertexs[2]
                floatY = vertexs[3]
            }
            VERTEX_LEFT_BOTTOM -> {
                floatX = vertexs[4]
                floatY = vertexs[5]
            }
            VERTEX_RIGHT_BOTTOM -> {
                floatX = vertexs[6]
                floatY = vertexs[7]
            }
            else -> throw RuntimeException("type exception")
        }
        return PointF(floatX, floatY)
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val centerPoint = getVertexPoint(info)
        val matrix = Matrix()
        val floatX = centerPoint.x
        val floatY = centerPoint.y
        // Centre the 4r square on the corner, then rotate about the corner by info.rotate. For
        // example, corner (100,50) with r=10 puts the square's origin at (80,30).
        matrix.postTranslate(floatX - 2 * radius, floatY - 2 * radius)
        matrix.postRotate(info.rotate, floatX, floatY)
        return matrix
    }
}
