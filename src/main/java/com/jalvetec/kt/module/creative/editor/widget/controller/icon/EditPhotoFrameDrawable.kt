/*
 * Edit-photo button drawn as a 40 dp icon at the midpoint of vertexs points 0 and 3. These are
 * opposite corners in the outline order that RectStrokeDrawable draws. It keeps the plain hit test
 * from IconDrawable, with no enlarged touch area.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 *
 *      选中图框时，编辑图片按钮
 *
 **/
class EditPhotoFrameDrawable(context: Context, var normalId: Int, var pressedId: Int) :
    BaseIconDrawable(context, normalId, pressedId) {

    init {
        iconWidth = ViewUtils.dip2px(40f).toInt()
        iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()
        val  ox = (info.vertexs[0] + info.vertexs[6]) / 2f
        val  oy = (info.vertexs[1] + info.vertexs[7]) / 2f
        tempMatrix.postTranslate(ox - iconWidth / 2, oy - iconWidth / 2)
        tempMatrix.postRotate(info.rotate, ox, oy)
        return tempMatrix
    }

    val tempMatrix : Matrix = Matrix()

    override fun getResId(info: ControllerInfo): Int {
        if (info.isTouching) {
            // Shows the pressed image only while a touch is in progress and the last isTouchIn
            // check hit this icon.
            return if (isTouchIn) pressedId else normalId
        }
        return normalId
    }
}
