/*
 * Draws a white, gray-shadowed dot with a 5 dp radius at a point each subclass picks on the
 * controller frame, and centers the icon matrix on that same point. When the info disables
 * landscape-or-portrait orientation scaling, nothing is drawn and touches are not taken.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF

import com.jalvetec.framework.utils.ViewUtils

abstract  class SideCircleDrawable : IconDrawable() {

    private val paint : Paint by lazy {
        val paint = Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 3f
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            setShadowLayer(3f,0f,1f,Color.GRAY)
        }
        paint
    }
    val radius = ViewUtils.dip2px(5f)

    override fun isTouchIn(x: Float, y: Float,info: ControllerInfo): Boolean {
        if(!info.isEnableLandscapeOrPortraitOrientationScaling()) {
            return  false
        }
        return super.isTouchIn(x, y, info)
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        if(!info.isEnableLandscapeOrPortraitOrientationScaling()) {
            return
        }
        val pointCenter = getCenterPoint(info)
        canvas.drawCircle(pointCenter.x, pointCenter.y, radius, paint)
    }

    abstract fun getCenterPoint(info: ControllerInfo) : PointF
    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        val pointCenter = getCenterPoint(info)
        val tempMatrix = Matrix().apply {
            with(pointCenter){
                // Centers the icon on the point, using its width for both axes: a width of 40 at
                // (100,100) puts the top-left at (80,80).
                postTranslate(x - getIconWidth() / 2, y - getIconWidth() / 2)
                // Rotation comes after the translation and pivots on the center, so the icon turns
                // in place with the frame.
                postRotate(info.rotate, x, y)
            }
        }
        return tempMatrix
    }
}
