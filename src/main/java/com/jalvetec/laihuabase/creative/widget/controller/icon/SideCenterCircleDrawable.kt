/*
 * Draws a white, shadowed dot at the midpoint of one side of a controller's four-cornered shape,
 * and builds the matrix that places its icon rect around that dot. sideType fixes the side and
 * must be one of the four SIDE_ constants. getCenterPoint averages two corners from info.vertexs,
 * and both onDraw and createTempIconMatrix use it. The dot is not drawn, and touches are not
 * accepted, unless the info enables landscape or portrait orientation scaling.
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

const val SIDE_LEFT_CENTER = 0

const val SIDE_TOP_CENTER = 1

const val SIDE_RIGHT_CENTER = 2

const val SIDE_BOTTOM_CENTER = 3

/**
 * 边缘中点圆点
 */
class SideCenterCircleDrawable(val sideType: Int) : IconDrawable() {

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

    /**
     * Dot radius in pixels, from ViewUtils.dip2px(5f). The icon rect below is 4× this, twice the
     * dot's diameter.
     */
    val radius = ViewUtils.dip2px(5f).toFloat()

    var iconRectF = RectF(0f, 0f, radius * 4, radius * 4)

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectF
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        // A touch counts only while that scaling is enabled, matching onDraw, so a dot that is not
        // drawn cannot be hit.
        return info.isEnableLandscapeOrPortraitOrientationScaling() && super.isTouchIn(x, y, info)
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        if (!info.isEnableLandscapeOrPortraitOrientationScaling()) return
        val centerPointF = getCenterPoint(info)
        canvas.drawCircle(centerPointF.x, centerPointF.y, radius, paint)
    }

    /**
     * Averages the two corners that bound the chosen side. Corners are read from vertexs as x,y
     * pairs: left-top 0–1, right-top 2–3, left-bottom 4–5, right-bottom 6–7. For example, left-top
     * (0,0) and left-bottom (0,100) give a left center of (0,50). Any other sideType throws.
     */
    private fun getCenterPoint(info: ControllerInfo) = when (sideType) {
        SIDE_LEFT_CENTER -> info.vertexs.run {
            val x = (this[0] + this[4]) / 2f
            val y = (this[1] + this[5]) / 2f
            PointF(x, y)
        }
        SIDE_TOP_CENTER -> info.vertexs.run {
            val x = (this[0] + this[2]) / 2f
            val y = (this[1] + this[3]) / 2f
            PointF(x, y)
        }
        SIDE_RIGHT_CENTER -> info.vertexs.run {
            val x = (this[2] + this[6]) / 2f
            val y = (this[3] + this[7]) / 2f
            PointF(x, y)
        }
        SIDE_BOTTOM_CENTER -> info.vertexs.run {
            val x = (this[4] + this[6]) / 2f
            val y = (this[5] + this[7]) / 2f
            PointF(x, y)
        }
        else -> throw RuntimeException("type exception")
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val pointF = getCenterPoint(info)
        val matrix = Matrix()
        val x = pointF.x
        val y = pointF.y
        // Shifting by 2×radius puts the center of the 4r×4r icon rect on the point. Rotating about
        // that same point afterwards keeps it there while turning the rect by info.rotate.
        matrix.postTranslate(x - radius * 2, y - radius * 2)
        matrix.postRotate(info.rotate, x, y)
        return matrix
    }


}
