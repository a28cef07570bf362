/*
 * Draws a small white rounded bar on one side of a controller box. The bar is 6 by 18 dp and is
 * centred on the point getCenterPoint gives. It is turned by the box rotation and laid horizontal
 * or vertical according to sideType. Nothing is drawn unless the info allows landscape or portrait
 * scaling. Its touch rect is a fixed 20 dp square at the origin.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.SideCenterCircleDrawable

/**
 * "上、左、右、下"(中)Rect
 */
internal class SideCenterRectDrawable(sideType: Int) : SideCenterCircleDrawable(sideType) {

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
    private val rectW = ViewUtils.dip2px(6f).toFloat()
    private val rectH = ViewUtils.dip2px(18f).toFloat()
    private val roundSize = ViewUtils.dip2px(3f).toFloat()
    private val halfW = rectW / 2f
    private val halfH = rectH / 2f

    private val minTouchSize = ViewUtils.dip2px(20f).toFloat()
    private val tempMatrix = Matrix()
    private val iconRectTouch by lazy { RectF(0f, 0f, minTouchSize, minTouchSize) }

    override fun onDraw(canvas: Canvas, info: ControllerInfo) {
        if (!info.isEnableLandscapeOrPortraitOrientationScaling) return
        val save = canvas.save()
        // setMatrix replaces the canvas matrix rather than adding to it, so the bar is drawn in
        // coordinates relative to the side point; save and restoreToCount put the previous matrix
        // back afterwards.
        canvas.setMatrix(iconMatrix(info))
        //"上左右下"根据type区别里面的矩形朝向
        when (sideType) {
            // Types 3 and 1 lay the 18 dp side along x, and types 0 and 2 lay it along y; any
            // other type draws nothing.
            3, 1 -> {
                canvas.drawRoundRect(-halfH, -halfW, halfH, halfW, roundSize, roundSize, paint)
            }
            0, 2 -> {
                canvas.drawRoundRect(-halfW, -halfH, halfW, halfH, roundSize, roundSize, paint)
            }
        }
        canvas.restoreToCount(save)
    }

    private fun iconMatrix(info: ControllerInfo): Matrix {
        val point = getCenterPoint(info)
        val sideX = point.x
        val sideY = point.y
        // tempMatrix is reused by every call, so the returned matrix is overwritten the next time
        // iconMatrix runs.
        tempMatrix.reset()
        tempMatrix.postTranslate(sideX, sideY)
        tempMatrix.postRotate(info.rotate, sideX, sideY)
        return tempMatrix
    }

    override fun getIconRect(info: ControllerInfo): RectF {
        return iconRectTouch
    }

}
