/*
 * Delete button pinned on the box's first vertex. It is a 22 dp icon centred on vertexs[0],
 * vertexs[1] and turned with the box rotation. Its hit test widens the icon rect before checking
 * the touch point through the icon matrix.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

class DeleteDrawable(context: Context, var normalId: Int, var pressedId: Int) :
    BaseIconDrawable(context, normalId, pressedId) {

    init {
        iconWidth = 22f.dpInt
        iconRectF = RectF(0f, 0f, iconWidth.toFloat(), iconWidth.toFloat())
    }

    override fun isTouchIn(x: Float, y: Float, info: ControllerInfo): Boolean {
        val matrix = createTempIconMatrix(info)
        val iconRect = getIconRect(info)
        val currentMatrix = Matrix()
        val targetRectF = RectF()
        currentMatrix.apply {
            // Scaling about the origin rather than the centre grows the 22 dp rect to span 0 to
            // 33, so all the extra touch area lies to the right of and below the icon.
            postScale(1.5f, 1.5f)
        }.mapRect(targetRectF, iconRect)
        isTouchIn = MatrixUtils.isInRectByMatrixOfPoint(matrix, targetRectF, x, y)
        return isTouchIn
    }

    val tempMatrix : Matrix = Matrix()

    override fun createTempIconMatrix(info: ControllerInfo): Matrix {
        tempMatrix.reset()
        val  ox = info.vertexs[0]
        val  oy = info.vertexs[1]
        // iconWidth / 2 is integer division; translating by it puts the icon centre on the vertex,
        // and rotating about that same vertex keeps it there.
        tempMatrix.postTranslate(ox - iconWidth / 2, oy - iconWidth / 2)
        tempMatrix.postRotate(info.rotate, ox, oy)
        return tempMatrix
    }

    override fun getResId(info: ControllerInfo): Int {
        if (info.isTouching) {
            return if (isTouchIn) normalId else pressedId
        }
        return pressedId
    }
}
