/*
 * Zoom handle icon anchored on the controller's right-bottom vertex, with an enlarged hit area.
 * isTouchIn builds the placement matrix, tests the touch, and caches the result in isTouchIn.
 * getResId later reads that cached flag to choose the drawable resource, so the hit test must run
 * before getResId for the choice to reflect the current touch.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 * 处理zoom按钮的类
 *
 */
class ZoomDrawable constructor(
        context: Context,
        normalResId: Int,
        pressedResId: Int
) : BaseIconDrawable(context, normalResId, pressedResId) {

    var normalId = normalResId
    var pressedId = pressedResId
    /**
     * Reused by createTempIconMatrix. Each call resets it, so the matrix returned earlier is
     * overwritten by the next call.
     */
    val tempMatrix = Matrix()

    init {
        iconWidth = 22f.getDpInt()
        iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()
        val centerX = info.vertexs[6]
        val centerY = info.vertexs[7]
        val tempX = centerX - iconWidth / 2
        val tempY = centerY - iconWidth / 2
        tempMatrix.postTranslate(tempX, tempY)
        tempMatrix.postRotate(info.rotate, centerX, centerY)
        return tempMatrix
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        val iconMatrix = createTempIconMatrix(info)
        val rect = getIconRect(info)
        val touchMatrix = Matrix()
        val touchRect = RectF()
        val touchScale = 1.5f
        // Scaling about the origin turns the 22dp rect into a 33dp one. It grows right and down in
        // icon space before the icon matrix places it.
        touchMatrix.postScale(touchScale, touchScale)
        touchMatrix.mapRect(touchRect, rect)//扩大触摸区域
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(iconMatrix, touchRect, x, y)
        return isTouchIn
    }

    override fun getResId(info: ControllerInfo): Int {
        return if (info.isTouching && isTouchIn) {
            normalId
        } else {
            pressedId
        }
    }
}
