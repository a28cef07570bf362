/*
 * Icon editor box with the same five handles as the GIF box. Drag hit tests prefer rotate over
 * scale and fall back to move. Tap hit tests run copy, delete, then more.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.IconRender

class IconEditorBoxRender(val iconRender: IconRender) : EditorBoxRender(iconRender) {


    /**
     * A point outside both the rotate and scale handles gives ACTION_MOVE, whatever isMoveSelected
     * returns.
     */
    override fun detectMotionActionInternal(x: Float, y: Float): IEditorBoxRender.EditorBoxMotionAction {
        val point = mapPoints(x, y)
        val (mappedX, mappedY) = point
        return when {
            isRotateSelected(mappedX, mappedY) -> IEditorBoxRender.EditorBoxMotionAction.ACTION_ROTATE
            isScaleSelected(mappedX, mappedY) -> IEditorBoxRender.EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
            isMoveSelected(mappedX, mappedY) -> IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
            else -> IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
        }
    }

    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
        drawRotateSelector(canvas)
        drawDeleteSelector(canvas)
        drawCopySelector(canvas)
        drawMoreSelector(canvas)
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        val point = mapPoints(x, y)
        val (mappedX, mappedY) = point
        return when {
            isCopySelected(mappedX, mappedY) -> doCopyRender()
            isDeleteSelected(mappedX, mappedY) -> doDeleteRender()
            // moreCenterPoint's first two values are passed on as the position for doShowMore.
            isMoreSelected(mappedX, mappedY) -> moreCenterPoint.run { doShowMore(get(0), get(1)) }
            else -> false
        }
    }
}
