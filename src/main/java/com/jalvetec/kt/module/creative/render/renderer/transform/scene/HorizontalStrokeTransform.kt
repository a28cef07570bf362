/*
 * A horizontal-strip transition that reveals the entering scene over the exiting one in two bands
 * moving in opposite directions. The exit scene is drawn straight onto the target canvas. The
 * enter scene is rendered through mCanvasTwo, and two rectangles are then copied from mBitmapTwo
 * at the same position, so the copies are not scaled. The bottom band grows from the left edge and
 * the top band grows from the right edge, both by the same width.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

/**
 * 水平条转场
 */
@Deprecated("需要重构")
class HorizontalStrokeTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Clears mBitmapTwo to fully transparent first, so that pixels from the previous frame do
        // not show through the strips.
        mBitmapTwo.eraseColor(Color.parseColor("#00000000"))
        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, c -> c.concat(matrix) }
        renderEnter(
            mCanvasTwo,
            progress,
            enterType,
            enterSceneRenderer,
            sceneTime
        ) { _, c -> c.concat(matrix) }

        // r is the strip width and grows linearly with progress. For example, with a width of 1000
        // and progress 0.3, r is 300.
        val r = (mBitmapTwo.width * progress).toInt()
        // The bottom half is copied from x = 0 to r. Using the same rectangle as the destination
        // keeps the strip at its own position.
        mStrRect?.set(0, mBitmapOne.height / 2, r, mBitmapOne.height)
        mDstRect?.set(mStrRect)
        canvas.drawBitmap(mBitmapTwo, mStrRect!!, mDstRect!!, null)

        // The top half is copied from the right edge inward. With a width of 1000 and r = 300, it
        // spans x = 700 to 1000.
        mStrRect?.set(mBitmapTwo.width - r, 0, mBitmapOne.width, mBitmapOne.height / 2)
        mDstRect?.set(mStrRect)
        canvas.drawBitmap(mBitmapTwo, mStrRect!!, mDstRect!!, null)
    }

    override fun release() {
        // The isRecycled checks let release run more than once without recycling a bitmap twice.
        super.release()
        if (!mBitmapOne.isRecycled) {
            mBitmapOne.recycle()
        }
        if (!mBitmapTwo.isRecycled) {
            mBitmapTwo.recycle()
        }
        if (!mTempBitmap.isRecycled) {
            mTempBitmap.recycle()
        }
    }
}
