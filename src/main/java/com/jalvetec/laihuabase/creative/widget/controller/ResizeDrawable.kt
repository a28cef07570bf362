/*
 * Resize handle centred on vertex (6,7), the corner opposite (0,1), rotated with the component; it
 * shows the pressed image only while touched inside.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Matrix

/**
 *@desc 放大缩小的按钮
 **/
class ResizeDrawable(
    context: Context,
    normalResId: Int,
    pressedResId: Int
) : BaseIconDrawable(context,normalResId,pressedResId) {
    var normalId = normalResId
    var pressedId = pressedResId
    val tempMatrix = Matrix()

    /**
     * One matrix is reused per call. For example, corner (300,200) with iconWidth 90 puts the
     * icon's top-left at (255,155) before rotation.
     */
    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()
        val x = info.vertexs[6]
        val y = info.vertexs[7]
        tempMatrix.postTranslate(
            x- iconWidth / 2,
            y - iconWidth / 2
        )
        tempMatrix.postRotate(info.rotate, x, y)
        return tempMatrix
    }

    override fun getResId(info: ControllerInfo): Int {
        // Returns pressedId only while touching inside this icon; otherwise it returns normalId.
        return if (info.isTouching && isTouchIn) pressedId else normalId
    }
}
