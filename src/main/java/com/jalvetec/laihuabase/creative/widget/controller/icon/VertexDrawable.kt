/*
 * Draws a white, shadowed dot on one corner of a controller's four-cornered shape, and builds the
 * matrix that places its icon rect over that corner. vertexType must be one of the four VERTEX_
 * constants. getVertexPoint reads the chosen corner from info.vertexs for both onDraw and
 * createTempIconMatrix. The dot is drawn with no condition on the info.
 */
package com.jalvetec.laihuabase.creative.widget.controller.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.widget.controller.ControllerInfo

const val VERTEX_LEFT_TOP = 0

const val VERTEX_RIGHT_TOP = 1

const val VERTEX_LEFT_BOTTOM = 2

const val VERTEX_RIGHT_BOTTOM = 3
/**
 * 顶点圆点
 */
class VertexDrawable(val vertexType: Int) : IconDrawable() {

    private val paint: Paint by lazy {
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
     * Square rect of side 4×radius in the icon's own coordinates. createTempIconMatrix moves and
     * turns it onto the corner.
     */
    var iconRectF = RectF(0f, 0f, radius * 4, radius * 4)

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectF
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        val pointF = getVertexPoint(info)
        canvas.drawCircle(pointF.x, pointF.y, radius, paint)
    }

    /**
     * vertexs holds four x,y pairs in the order left-top, right-top, left-bottom, right-bottom.
     * Corner n therefore sits at indices 2n and 2n+1, matching the VERTEX_ constants. Any other
     * type throws.
     */
    private fun getVertexPoint(info: ControllerInfo) = when (vertexType) {
        VERTEX_LEFT_TOP -> info.vertexs.run { PointF(this[0], this[1]) }
        VERTEX_RIGHT_TOP -> info.vertexs.run { PointF(this[2], this[3]) }
        VERTEX_LEFT_BOTTOM -> info.vertexs.run { PointF(this[4], this[5]) }
        VERTEX_RIGHT_BOTTOM -> info.vertexs.run { PointF(this[6], this[7]) }
        else -> throw RuntimeException("type exception")
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val pointF = getVertexPoint(info)
        val matrix = Matrix()
        val x = pointF.x
        val y = pointF.y
        // With radius r, a corner at (100,100) moves the rect's origin to (100−2r,100−2r), which
        // centers it on the corner. The rotation is then made about the corner itself, so the rect
        // turns by info.rotate in place.
        matrix.postTranslate(x - radius * 2, y - radius * 2)
        matrix.postRotate(info.rotate, x, y)
        return matrix
    }


}
