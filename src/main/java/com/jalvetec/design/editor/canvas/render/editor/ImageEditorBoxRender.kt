/*
 * Image editor box. It is hit-tested like the icon and GIF boxes, but it draws fewer handles for
 * one material. Touch points go through mapPoints before any handle test.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.ImageRender

class ImageEditorBoxRender(val imageRender: ImageRender) : EditorBoxRender(imageRender) {

    /**
     * Rotate is checked first, then scale. Every other point yields ACTION_MOVE.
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
        // An image whose material sid equals this fixed id gets only the scale and delete handles.
        // Every other image gets all five handles.
        if (imageRender.property.getMaterialSid() == "2685f490-2575-441b-aab1-456a2e1c1f54") {
            drawScaleSelector(canvas)
            drawDeleteSelector(canvas)
        } else {
            drawScaleSelector(canvas)
            drawRotateSelector(canvas)
            drawDeleteSelector(canvas)
            drawCopySelector(canvas)
            drawMoreSelector(canvas)
        }
    }

    /**
     * Copy is tested before delete, and delete before more. This order holds for every image,
     * including the one with fewer handles drawn.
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
