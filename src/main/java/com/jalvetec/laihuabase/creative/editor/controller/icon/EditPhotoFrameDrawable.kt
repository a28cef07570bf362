/*
 * Places a 40dp icon at the centre of the controlled quad and rotates it with the quad. Its image
 * follows the touch state instead of isSelected: the hit test sets isTouchIn, and getResId reads
 * it on the next draw.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

class EditPhotoFrameDrawable(context: Context, normalResId: Int, pressedResId: Int) : BaseIconDrawable(context, normalResId, pressedResId) {

    init {
        // The base initializer has already run by this point, so iconRectF must be rebuilt here or
        // it would keep the default width.
        iconWidth = ViewUtils.dip2px(40f)
        iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    }

    val tempMatrix = Matrix()

    /**
     * These mutable copies let the images be swapped after construction, and getResId reads them
     * instead of the base class ids.
     */
    var normalId = normalResId

    var pressedId = pressedResId

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()

        // Vertices 0,1 and 6,7 are opposite corners, so their midpoint is the centre of the quad.
        val x = (info.vertexs[6] + info.vertexs[0]) / 2
        val y = (info.vertexs[7] + info.vertexs[1]) / 2

        // Translating first puts the icon's centre on (x, y), and rotating about that same point
        // turns it in place.
        tempMatrix.postTranslate(x - iconWidth / 2, y - iconWidth / 2)
        tempMatrix.postRotate(info.rotate, x, y)

        return tempMatrix
    }

    override fun getResId(info: ControllerInfo): Int {
        // While the touch is held on this icon pressedId is shown, otherwise normalId.
        return if (info.isTouching && isTouchIn) {
            pressedId
        } else {
            normalId
        }
    }

}
