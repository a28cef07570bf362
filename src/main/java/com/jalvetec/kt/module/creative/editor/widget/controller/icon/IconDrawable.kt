/*
 * Base for controller icons. A subclass supplies the matrix that places the icon and the icon's
 * rect. isTouchIn tests a point against that rect under that matrix and stores the result, which
 * getResId overrides read.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 * controller icon
 */
abstract class IconDrawable {

    /**
     * Holds only the last hit-test result, so it stays stale until isTouchIn runs for the current
     * touch.
     */
    var isTouchIn : Boolean = false

    abstract fun createTempIconMatrix(info : ControllerInfo): Matrix

    abstract fun getIconRect(info: ControllerInfo): RectF

    /**
     * 是否触摸在icon上
     */
    open fun isTouchIn(x : Float, y : Float, info: ControllerInfo) : Boolean{
        val matrix = createTempIconMatrix(info)
        val iconRect = getIconRect(info)
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(matrix, iconRect, x, y)
        return isTouchIn
    }
}
