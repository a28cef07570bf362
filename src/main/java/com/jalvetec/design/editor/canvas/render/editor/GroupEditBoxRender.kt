/*
 * Editor box for a group: it draws its own handles and a box outline around each child. Taps act
 * only on copy and delete, and drags resolve to rotate, scale or move.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.LineRender

class GroupEditBoxRender(val groupRender: GroupRender) : EditorBoxRender(groupRender) {

    /**
     * No more handle is drawn for groups, and tapAction does not test for one.
     */
    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
        drawRotateSelector(canvas)
        drawDeleteSelector(canvas)
        drawCopySelector(canvas)
    }

    /**
     * Draws an outline at every child's position except LineRender children. It then draws the
     * group's own box with editorViewMatrix applied.
     */
    override fun renderInternalWithOutMatrix(canvas: Canvas) {
        val sp = canvas.save()
        groupRender.walkChildren { renderData ,_ ->
            if (renderData is LineRender) {
                // This return only skips the current child; the walk goes on.
                return@walkChildren
            }
            drawEditorBox(canvas, renderData.renderData.position)
        }
        // This inner save is undone by the restore below. restoreToCount then unwinds back to the
        // state saved on entry.
        canvas.save()
        canvas.concat(editorViewMatrix)
        super.renderInternal(canvas)
        canvas.restore()
        canvas.restoreToCount(sp)
    }

    /**
     * Rotate is tested before scale. A point that hits neither handle always moves the group.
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

    override fun tapAction(x: Float, y: Float): Boolean {
        val point = mapPoints(x, y)
        val (mappedX, mappedY) = point
        return when {
            isCopySelected(mappedX, mappedY) -> doCopyRender()
            isDeleteSelected(mappedX, mappedY) -> doDeleteRender()
            else -> false
        }
    }
}
