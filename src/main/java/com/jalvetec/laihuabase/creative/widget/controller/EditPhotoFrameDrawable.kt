/*
 * Photo-frame edit icon, 40 dp square, centred between vertexs points (0,1) and (6,7) and rotated
 * with the component. It shows the pressed image only while a touch is down inside it.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils

/**
 *@desc 照片框编辑图标
 **/
class EditPhotoFrameDrawable(
    context: Context,
    normalResId: Int,
    pressedResId: Int
) : BaseIconDrawable(context,normalResId,pressedResId) {
    var normalId = normalResId
    var pressedId = pressedResId
    val tempMatrix = Matrix()

    /**
     * The superclass sized iconRectF from the 30 dp default, so it is rebuilt here; otherwise hit
     * tests would use the smaller bounds.
     */
    init {
        this.iconWidth = ViewUtils.dip2px(40f)
        this.iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    }

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        // One matrix is reused, so each call overwrites the result of the previous one.
        tempMatrix.reset()
        // For example, vertexs[0]=0 and vertexs[6]=200 give centerX 100; with iconWidth 120 the
        // icon's left edge is at 40.
        val centerX = (info.vertexs[6] + info.vertexs[0])/2
        val centerY = (info.vertexs[7] + info.vertexs[1])/2
        tempMatrix.postTranslate(
            centerX - iconWidth / 2,
            centerY - iconWidth / 2
        )
        // Rotating after the translate, about the centre, keeps the icon on the diagonal's
        // midpoint as the component turns.
        tempMatrix.postRotate(info.rotate, centerX, centerY)
        return tempMatrix
    }

    override fun getResId(info: ControllerInfo): Int {
        // Returns pressedId only while the finger is down and inside the icon; otherwise it returns
        // normalId.
        return if (info.isTouching && isTouchIn) pressedId else normalId
    }
}
