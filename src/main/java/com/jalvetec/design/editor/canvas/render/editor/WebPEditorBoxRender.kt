/*
 * Handles touch and drawing for the selection box of a WebRV2Render element. Touches are mapped
 * with mapPoints, and drags resolve in the order rotate, scale, move, with move as the fallback.
 * renderSelector draws only the scale handle. Taps are tested for copy, delete and then the more
 * area, which opens a menu anchored at the more handle's centre.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render

class WebPEditorBoxRender(val imageRender: WebRV2Render) : EditorBoxRender(imageRender) {

    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val points = mapPoints(x, y)
        val mapX = points[0]
        val mapY = points[1]
        if (isRotateSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_ROTATE
        if (isScaleSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
        if (isMoveSelected(mapX, mapY)) return EditorBoxMotionAction.ACTION_MOVE
        return EditorBoxMotionAction.ACTION_MOVE
    }

    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        val points = mapPoints(x, y)
        val mapX = points[0]
        val mapY = points[1]
        if (isCopySelected(mapX, mapY)) {
            return doCopyRender()
        }
        if (isDeleteSelected(mapX, mapY)) {
            return doDeleteRender()
        }
        // moreCenterPoint supplies the x and y of that handle's centre, and doShowMore's result
        // becomes the tap result.
        if (isMoreSelected(mapX, mapY)) {
            val pointF = moreCenterPoint
            return doShowMore(pointF[0], pointF[1])
        }
        return false
    }
}
