/*
 * Gives a shape element an editor box with stretch handles on all four sides, plus scale, rotate,
 * copy and delete. Touch points are mapped into box space first. The four stretch edges are tested
 * before rotate, scale and move, so a stretch wins where areas overlap, and a miss falls back to
 * move. Taps try copy, then delete, and return that action's result, or false when neither is hit.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas

import com.jalvetec.design.editor.canvas.render.element.ShapeRender

class ShapeEditorBoxRender(val shapeRender: ShapeRender) : EditorBoxRender(shapeRender) {


    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val selectedX = mapPoints[0]
        val selectedY = mapPoints[1]
        return when {
            isStretchLeftSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_STRETCH_LEFT
            isStretchRightSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_STRETCH_RIGHT
            isStretchTopSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_STRETCH_TOP
            isStretchBottomSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_STRETCH_BOTTOM
            isRotateSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_ROTATE
            isScaleSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
            isMoveSelected(selectedX, selectedY) -> EditorBoxMotionAction.ACTION_MOVE
            else -> EditorBoxMotionAction.ACTION_MOVE
        }
    }

    /**
     * Draw order sets stacking: handles drawn later, such as delete and copy, paint over the
     * stretch and scale handles where they overlap.
     */
    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
        drawRotateSelector(canvas)
        drawStretchLeftSelector(canvas)
        drawStretchTopSelector(canvas)
        drawStretchRightSelector(canvas)
        drawStretchBottomSelector(canvas)
        drawDeleteSelector(canvas)
        drawCopySelector(canvas)
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        val mapPoints = mapPoints(x, y)
        val selectedX = mapPoints[0]
        val selectedY = mapPoints[1]
        return when {
            isCopySelected(selectedX, selectedY) -> doCopyRender()
            isDeleteSelected(selectedX, selectedY) -> doDeleteRender()
            else -> false
        }
    }
}
