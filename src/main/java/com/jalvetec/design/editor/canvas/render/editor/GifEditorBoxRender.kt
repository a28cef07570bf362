/*
 * GIF editor box with scale, rotate, delete, copy and more handles. The touch point is mapped
 * through mapPoints first, then hit-tested against the handles.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.GifRender

class GifEditorBoxRender(val gifRender: GifRender) : EditorBoxRender(gifRender) {

    /**
     * Rotate is checked before scale. Any point that hits neither handle yields ACTION_MOVE,
     * whether or not isMoveSelected matches.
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

    /**
     * Copy wins over delete, and delete over more. The more action gets the first two values of
     * moreCenterPoint. If no handle is hit, it returns false.
     */
    override fun tapAction(x: Float, y: Float): Boolean {
        val point = mapPoints(x, y)
        val (mappedX, mappedY) = point
        return when {
            isCopySelected(mappedX, mappedY) -> doCopyRender()
            isDeleteSelected(mappedX, mappedY) -> doDeleteRender()
            isMoreSelected(mappedX, mappedY) -> moreCenterPoint.run { doShowMore(get(0), get(1)) }
            else -> false
        }
    }
}
