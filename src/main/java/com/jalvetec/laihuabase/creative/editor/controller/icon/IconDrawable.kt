/*
 * Base class for controller icons. A subclass supplies the icon's local rect and its placement
 * matrix, and isTouchIn tests a screen point against both. The result is kept in the isTouchIn
 * field, where it can be read later.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

abstract class IconDrawable {

    /**
     * Holds the last hit-test result and changes only when isTouchIn(x, y, info) runs.
     */
    var isTouchIn = false

    abstract fun getIconRect(info: ControllerInfo): RectF

    open fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        // Uses the same matrix that drawing uses, so the test follows the icon's position and
        // rotation.
        val matrix = createTempIconMatrix(info)
        val rectF = getIconRect(info)
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(matrix, rectF, x, y)

        return isTouchIn
    }

    abstract fun createTempIconMatrix(info: ControllerInfo): Matrix

}
