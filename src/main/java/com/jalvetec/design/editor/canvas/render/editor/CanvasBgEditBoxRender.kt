/*
 * Edit box for the canvas background that works only as a video play/pause control. When the
 * background is a paused video, it draws a play icon at the box origin. A tap on the enlarged icon
 * area starts playback, and while the video plays a tap anywhere in the move area pauses it. The
 * box reports that it does not detect motion.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.laihuapublic.R

class CanvasBgEditBoxRender(private val bgRender: BackgroundRender) : EditorBoxRender(bgRender) {

    private val mPlayBmpRectF = RectF()
    /**
     * Decoded from resources on first use, then reused for every draw.
     */
    private val mPlayBmp: BitmapContent by lazy {
        BitmapContent.decodeResource(R.mipmap.d_ic_play)
    }

    private fun getPlayHalfEdge(): Float {
        return getRealPx(12.5F)
    }

    override fun renderSelector(canvas: Canvas) {
        // The icon appears only for a video that is not playing.
        if (!bgRender.isVideo() || bgRender.isVideoPlaying()) {
            return
        }
        // Square centred on the selector canvas origin, with half-edge getRealPx(12.5F), so 25 px
        // on a side.
        mPlayBmpRectF.set(
            -getPlayHalfEdge(),
            -getPlayHalfEdge(),
            getPlayHalfEdge(),
            getPlayHalfEdge()
        )
        mPlayBmp.draw(canvas, mPlayBmpRectF)
    }

    private fun isPlaySelect(mapX: Float, mapY: Float): Boolean {
        val w = getPlayHalfEdge() * 2.0F
        val h = w
        // Doubles the drawn extent, so a 25 px icon gets a 50 px square hit area, both centred on
        // the origin.
        val rectF = RectF(-w, -h, w, h)
        return rectF.contains(mapX, mapY)
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        //这里要使用加一圈大小的选择区域
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        // Both branches call togglePlay, and the playing state decides which hit area applies.
        if (bgRender.isVideoPlaying() && isMoveSelected(mapX, mapY)) {
            bgRender.togglePlay()
            return true
        }
        if (!bgRender.isVideoPlaying() && isPlaySelect(mapX, mapY)) {
            bgRender.togglePlay()
            return true
        }
        return false
    }

    override fun detectMotionActionInternal(
        x: Float,
        y: Float
    ): IEditorBoxRender.EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        // Rotate is checked before scale, and any touch outside both yields ACTION_MOVE whether or
        // not it hits the move area.
        when {
            isRotateSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_ROTATE
            }
            isScaleSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
            }
            isMoveSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
            }
            else -> return IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
        }
    }


    override fun couldDetectMotion(): Boolean {
        return false
    }

}
