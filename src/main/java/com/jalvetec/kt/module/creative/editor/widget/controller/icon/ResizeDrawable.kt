/*
 * Handle icon placed beyond the edge between vertexs points 2 and 3. Its centre sits at that
 * edge's midpoint, pushed out by length along the box's rotated downward direction. Its hit area
 * is 1.5 times the icon and centred on it, so a 30 dp icon answers touches over 45 dp.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo
import kotlin.math.cos
import kotlin.math.sin

/**
 * 镜像，缩放，旋转的icon
 *
 */
class ResizeDrawable(context: Context, var normalId: Int, var pressedId: Int) :
    BaseIconDrawable(context, normalId, pressedId) {

    //中心点，到旋转icon中心点的距离
    private val length by lazy { dip2px(10f) + iconWidth / 2 }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        val matrix = createTempIconMatrix(info)
        val iconRect = getIconRect(info)
        val currentMatrix = Matrix()
        val targetRectF = RectF()
        // Hit area grows to 1.5x the icon, scaled about the rect's centre.
        currentMatrix.apply {
            postScale(1.5f, 1.5f, iconRect.centerX(), iconRect.centerY())
        }.mapRect(targetRectF, iconRect)
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(matrix, targetRectF, x, y)
        return isTouchIn
    }

    val tempMatrix : Matrix = Matrix()

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()
        val a = Math.toRadians(info.rotate.toDouble())
        // The offset (-sin a, cos a) times length points down the rotated box: at rotate 0 the
        // icon sits length below the edge midpoint, and at rotate 90 it sits length to the left of
        // it.
        val cx = (info.vertexs[6] + info.vertexs[4]) / 2 - (sin(a) * length).toFloat()
        val cy = (info.vertexs[7] + info.vertexs[5]) / 2 + (cos(a) * length).toFloat()
        // length is lazy, so it uses iconWidth as it stood at the first call; that is 30 dp unless
        // it was changed before then.
        tempMatrix.postTranslate(cx - iconWidth / 2, cy - iconWidth / 2)
        tempMatrix.postRotate(info.rotate, cx, cy)
        return tempMatrix
    }

    override fun getResId(info : ControllerInfo) : Int {
        if (info.isTouching) {
            return if (isTouchIn) pressedId else normalId
        }
        return normalId
    }
}
