/*
 * Base for touchable icons. iconRectF is the untransformed icon bounds, and isTouchIn tests a
 * touch against them through createTempIconMatrix, storing the result for later getResId checks.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils

abstract class IconDrawable {
    var isTouchIn = false
    var iconWidth = ViewUtils.dip2px(30f)
    var iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    abstract fun createTempIconMatrix(info: ControllerInfo): Matrix

    open fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(
            createTempIconMatrix(info),
            iconRectF,
            x,
            y
        )
        return isTouchIn
    }
}
