/*
 * Places the resize icon a fixed distance beyond the middle of the quad's bottom edge, along that
 * edge's normal, and rotates it with the quad. Its hit area is the icon rect enlarged 1.5 times
 * about its centre. Like EditPhotoFrameDrawable, it shows pressedId only while a touch is held
 * inside.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

class ResizeDrawable(context: Context, normalResId: Int, pressedResId: Int) : BaseIconDrawable(context, normalResId, pressedResId) {

    val tempMatrix = Matrix()

    /**
     * This is lazy, so it uses iconWidth as it stands at first use. For example, with iconWidth at
     * 90 px and dip2px(10f) at 30 px, length is 45 + 30 = 75.
     */
    private val length: Int by lazy {
        iconWidth / 2 + dip2px(10f)
    }

    var normalId = normalResId

    var pressedId = pressedResId

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()

        val angle = Math.toRadians(info.rotate.toDouble())
        // (-sin, cos) times length is the bottom edge's outward normal turned by info.rotate. At
        // rotate 0 the offset is (0, length), and at 90 it is (-length, 0).
        val y = (Math.sin(angle) * length).toFloat()
        val x = (Math.cos(angle) * length).toFloat()

        val rectX = (info.vertexs[4] + info.vertexs[6]) / 2 - y
        val rectY = (info.vertexs[5] + info.vertexs[7]) / 2 + x

        // Translating first and then rotating about the icon centre turns the bitmap in place.
        tempMatrix.postTranslate(rectX - iconWidth / 2, rectY - iconWidth / 2)
        tempMatrix.postRotate(info.rotate, rectX, rectY)

        return tempMatrix
    }

    override fun getResId(info: ControllerInfo): Int {
        return if (info.isTouching && isTouchIn) {
            pressedId
        } else {
            normalId
        }
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        val matrix = createTempIconMatrix(info)
        val rectF = getIconRect(info)

        val scaleMatrix = Matrix()
        val mappedRectF = RectF()

        //缩放控制按钮点击热区
        scaleMatrix.postScale(1.5f, 1.5f, rectF.centerX(), rectF.centerY())
        // The scaled rect is written into a new rect. With iconRectF at 0..90, the hit area
        // becomes -22.5..112.5 on each axis, still centred where the icon is drawn.
        scaleMatrix.mapRect(mappedRectF, rectF)

        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(matrix, mappedRectF, x, y)

        return isTouchIn
    }

}
