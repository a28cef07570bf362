/*
 * Handles touch and drawing for a video element's selection box, and overlays a play icon at the
 * box centre while the video is paused. Touches are mapped with mapPoints into a frame whose
 * origin is the box centre, which is where both the icon and its hit area sit. Playback state is
 * read with isPlaying and changed only through togglePlay in tapAction.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.laihuapublic.R

class VideoEditorBoxRender(val videoRender: VideoRender) : EditorBoxRender(videoRender) {

    /**
     * Decoded on first use, which is the first time the box is drawn while paused.
     */
    private val mPlayBmp by lazy { BitmapContent.decodeResource(R.mipmap.d_ic_play) }
    private val mPlayBmpRectF = RectF()
    /**
     * 12.5 converted by getRealPx on every read, giving a drawn icon 25 units across before
     * scaling.
     */
    private val mPlayHalfEdge: Float
        get() = getRealPx(12.5f)

    /**
     * Video boxes have no stretch action: rotate, then scale, then move, with move as the
     * fallback.
     */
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
        // This one material id gets only the scale and delete handles.
        if (videoRender.property.getMaterialSid() == "2685f490-2575-441b-aab1-456a2e1c1f54") {
            drawScaleSelector(canvas)
            drawDeleteSelector(canvas)
        } else {
            drawScaleSelector(canvas)
            drawRotateSelector(canvas)
            drawDeleteSelector(canvas)
            drawCopySelector(canvas)
        }
        if (!videoRender.isPlaying()) {
            mPlayBmpRectF.set(-mPlayHalfEdge, -mPlayHalfEdge, mPlayHalfEdge, mPlayHalfEdge)
            mPlayBmp.draw(canvas, mPlayBmpRectF)
        }
    }

    /**
     * Copy and delete come first. After that, a tap in the move area pauses a playing video, and a
     * paused video starts only from the play area; both cases return true after toggling.
     */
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
        if (videoRender.isPlaying() && isMoveSelected(mapX, mapY)) {
            videoRender.togglePlay()
            return true
        }
        if (!videoRender.isPlaying() && isPlaySelect(mapX, mapY)) {
            videoRender.togglePlay()
            return true
        }
        return false
    }

    /**
     * The hit square uses the full edge as its half-width, so it is twice the drawn icon: with a
     * half edge of 12.5, the icon spans ±12.5 and taps count within ±25.
     */
    private fun isPlaySelect(mapX: Float, mapY: Float): Boolean {
        val edit = mPlayHalfEdge * 2f
        editPosition
        // Mapped coordinates are relative to the box center, where the play icon is drawn
        val rect = RectF(-edit, -edit, edit, edit)
        return rect.contains(mapX, mapY)
    }

}
