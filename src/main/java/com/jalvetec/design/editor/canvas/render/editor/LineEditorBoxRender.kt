/*
 * Gives a line element an editor box with stretch handles at both ends, rotate and move, with no
 * fake view box. A stretch drag is handled here: the far end stays fixed as an anchor, and the
 * line's angle, length and centre are recomputed so the dragged end follows the finger. All other
 * drags go to EditorBoxRender.moveInternal. The selector is drawn only while getSelectorVisible is
 * true.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import android.graphics.Matrix

import com.jalvetec.design.editor.canvas.render.element.LineRender

import kotlin.math.atan2
import kotlin.math.sqrt

class LineEditorBoxRender(val lineRender: LineRender) : EditorBoxRender(lineRender) {
    override val showFakeViewBox: Boolean
        get() = false

    override fun moveInternal(motionAction: EditorBoxMotionAction, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        mapPoints(fromX, fromY, toX, toY)
        if (motionAction == EditorBoxMotionAction.ACTION_STRETCH_LEFT ||
                motionAction == EditorBoxMotionAction.ACTION_STRETCH_RIGHT) {
            // The editPosition changes are enclosed by startEditRender and endEditRender, with
            // updateMatrix run before the closing call.
            startEditRender()
            // anchor is the end of the line opposite to the dragged one
            val floatArray = floatArrayOf(0f, 0f)
            val isLeft = motionAction == EditorBoxMotionAction.ACTION_STRETCH_LEFT
            // In the line's local frame the ends sit at ±width/2 on the x axis. With width 200 and
            // a left drag, the anchor is local (100, 0), the right end; editorViewMatrix moves it
            // into view space.
            floatArray[0] = (if (isLeft) editPosition.width else -editPosition.width) * 0.5f
            floatArray[1] = 0f
            editorViewMatrix.mapPoints(floatArray)
            val cmpX = floatArray[0]
            val cmpY = floatArray[1]
            // The value is the angle in degrees from the anchor to the finger.
            var radius = (atan2(toY - cmpY, toX - cmpX) * 180f / Math.PI).toFloat()
            // When the left end is dragged, the finger lies on the negative local x side of the
            // anchor, so 180 is subtracted. With the anchor at (100,0) and the finger at (0,0),
            // atan2 gives 180 and the result is 0, so the line stays level.
            if (isLeft) {
                radius -= 180f
            }
            editPosition.rotate = radius
            val dx = toX - fromX
            val dy = toY - fromY
            var distance = sqrt(dx * dx + dy * dy)
            // The sign says whether the line grows or shrinks. If the finger is farther from the
            // anchor than the current width, the drag length is added, otherwise subtracted. With
            // width 200, a 10px drag ending 210px from the anchor gives width 210.
            distance = if (sqrt((toX - cmpX) * (toX - cmpX) + (toY - cmpY) * (toY - cmpY)) > editPosition.width) distance else -distance
            val realPx = getRealPx(50f)
            val nWidth = editPosition.width + distance
            // The width never goes below getRealPx(50f), so a shrinking drag cannot collapse or
            // flip the line.
            editPosition.width = if (nWidth < realPx) realPx else nWidth
            val transX: Float
            val transY: Float
            // The new centre sits half the new width from the anchor on the unrotated x axis. With
            // the anchor at (100,0), a width of 210 and a left drag, that is (-5,0). The rotation
            // about the anchor below turns it to the new angle.
            if (isLeft) {
                transX = floatArray[0] - editPosition.width * 0.5f
                transY = floatArray[1]
            } else {
                transX = floatArray[0] + editPosition.width * 0.5f
                transY = floatArray[1]
            }
            floatArray[0] = transX
            floatArray[1] = transY
            val matrix = Matrix()
            matrix.postRotate(editPosition.rotate, cmpX, cmpY)
            matrix.mapPoints(floatArray)
            editPosition.transX = floatArray[0]
            editPosition.transY = floatArray[1]
            // Rebuilds the editor matrix from the changed width, rotate and translation so later
            // mapping and drawing use the new geometry.
            updateMatrix()
            endEditRender()
        } else {
            super.moveInternal(motionAction, fromX, fromY, toX, toY)
        }

    }

    /**
     * Checks run in the order rotate, left stretch, right stretch, move; a miss on all of them
     * still reports ACTION_MOVE.
     */
    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        if (isRotateSelected(mapX, mapY)) {
            return EditorBoxMotionAction.ACTION_ROTATE
        }
        if (isLineStretchLeftSelected(mapX, mapY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_LEFT
        }
        if (isLineStretchRightSelected(mapX, mapY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_RIGHT
        }
        if (isMoveSelected(mapX, mapY)) {
            return EditorBoxMotionAction.ACTION_MOVE
        }
        return EditorBoxMotionAction.ACTION_MOVE
    }

    /**
     * The hit area is a band space wide just outside viewBox.left, reaching space above and below
     * the box's vertical centre, in mapped coordinates.
     */
    private fun isLineStretchLeftSelected(mapX: Float, mapY: Float): Boolean {
        val space = getRealPx(50f)
        val extLeft = editPosition.viewBox.left - space
        val extRight = editPosition.viewBox.left
        val extTop = editPosition.viewBox.centerY() - space
        val extBottom = editPosition.viewBox.centerY() + space
        return (extLeft<=mapX&&mapX<=extRight&&extTop<=mapY&&mapY<=extBottom)
    }

    /**
     * This mirrors the left band, lying just outside viewBox.right.
     */
    private fun isLineStretchRightSelected(mapX: Float, mapY: Float): Boolean {
        val space = getRealPx(50f)
        val extLeft = editPosition.viewBox.right
        val extRight = editPosition.viewBox.right + space
        val extTop = editPosition.viewBox.centerY() - space
        val extBottom = editPosition.viewBox.centerY() + space
        return (extLeft<=mapX&&mapX<=extRight&&extTop<=mapY&&mapY<=extBottom)
    }

    override fun renderSelector(canvas: Canvas) {
        drawLineSelector(canvas)
        drawRotateSelector(canvas)
    }

    /**
     * Only the selector is drawn, and only while it is visible; no other box content is drawn
     * here.
     */
    override fun renderInternal(canvas: Canvas) {
        if (getSelectorVisible()) {
            renderSelector(canvas)
        }
    }

}
