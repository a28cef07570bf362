/*
 * Decides which handles a text element's selection box draws, which drag action a touch starts,
 * and what a tap does, building on EditorBoxRender. Touch points first go through mapPoints, so
 * every hit test runs in the box's own frame. The text's vertical flag picks one stretch axis:
 * bottom for vertical text, right for horizontal text. renderSelector and tapAction single out the
 * same two property ids, so those boxes get fewer handles and taps on them are not consumed.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.TextRender
import kotlin.math.max

class TextEditorBoxRender(val textRender: TextRender) : EditorBoxRender(textRender) {

    /**
     * The larger of the inherited minimum and the text size; for example, a base of 20 and a text
     * size of 36 gives 36.
     */
    override val minLength: Float get() = max(super.minLength, textRender.getTextSize())

    override val showFakeViewBox: Boolean
        get() = false

    /**
     * Tests run in priority order, so rotate and scale win where their areas overlap a stretch
     * area. A stretch area on the axis that does not match the text orientation returns move
     * instead; for example, the bottom handle area on horizontal text starts a move.
     */
    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val points = mapPoints(x, y)
        val mapX = points[0]
        val mapY = points[1]
        if (isRotateSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_ROTATE
        if (isScaleSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
        if (isStretchBottomSelected(mapX, mapY)) {
            return if (isVerticalText()) {
                EditorBoxMotionAction.ACTION_STRETCH_BOTTOM
            } else {
                EditorBoxMotionAction.ACTION_MOVE
            }
        }
        if (isStretchRightSelected(mapX, mapY)) {
            return if (isVerticalText()) {
                EditorBoxMotionAction.ACTION_MOVE
            } else {
                EditorBoxMotionAction.ACTION_STRETCH_RIGHT
            }
        }
        if (isMoveSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_MOVE
        // Move is also the fallback, so any touch that matches no handle still drags the box,
        // whatever isMoveSelected returned.
        return EditorBoxMotionAction.ACTION_MOVE
    }

    private fun isVerticalText() : Boolean {

        return textRender.isVerticalText()
    }

    override fun renderSelector(canvas: Canvas) {
        // Vertical text uses the bottom stretch handle, and horizontal text uses the right one,
        // matching the axes detectMotionActionInternal accepts.
        if (isVerticalText()) {
            drawStretchBottomSelector(canvas)
            drawRotateSelector(canvas)
            drawScaleSelector(canvas)
            drawDeleteSelector(canvas)
            drawCopySelector(canvas)
        } else {
            // These two text presets only get the stretch and scale handles
            if (textRender.textData.property.id == "6916f490-2575-441b-aab1-747a2e1c1f58" ||
                textRender.textData.property.id == "f4bade28-a48c-4afb-890c-9c7afbd4037d") {
                drawStretchRightSelector(canvas)
                drawScaleSelector(canvas)
            } else {
                drawStretchRightSelector(canvas)
                drawRotateSelector(canvas)
                drawScaleSelector(canvas)
                drawDeleteSelector(canvas)
                drawCopySelector(canvas)
            }
        }
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        // The two text presets without copy and delete handles do not consume taps
        if (!isVerticalText() &&
            (textRender.textData.property.id == "6916f490-2575-441b-aab1-747a2e1c1f58" ||
                textRender.textData.property.id == "f4bade28-a48c-4afb-890c-9c7afbd4037d")) {
            return false
        }
        // Copy is tested before delete. The result is whatever those operations report, and a tap
        // anywhere else returns false.
        val points = mapPoints(x, y)
        val mapX = points[0]
        val mapY = points[1]
        if (isCopySelected(mapX, mapY)) {
            return doCopyRender()
        }
        if (isDeleteSelected(mapX, mapY)) {
            return doDeleteRender()
        }
        return false
    }
}
