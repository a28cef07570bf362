/*
 * Draws a striped wipe that reveals the enter scene over the exit scene in six horizontal bands,
 * each mBaseHeight tall. The exit scene is drawn straight onto the canvas and the enter scene is
 * copied into mTempBitmap. A path drawn there with an SRC_OUT paint knocks out the enter pixels it
 * covers, and the result is drawn on top.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

@Deprecated("需要重构")
class HorizontalLayTransform(
    cw: Int,
    ch: Int,
    size: Size
) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        mBitmapTwo.eraseColor(Color.parseColor("#00000000"))
        mTempBitmap!!.eraseColor(Color.parseColor("#00000000"))
        // The exit scene is drawn directly, so it shows through wherever the mask clears the enter
        // layer.
        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }
        renderEnter(mCanvasTwo, progress, enterType, enterSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }
        mTempCanvas!!.save()
        mTempCanvas?.drawBitmap(mBitmapTwo, 0f, 0f, null)
        mTempCanvas!!.restore()
        mPath.reset()
        if (progress <= 0.5) {
            // With SRC_OUT the paint survives only where the destination is transparent, so opaque
            // enter pixels inside the path are erased.
            mPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
            // Bands 0, 2 and 4 are revealed from the left edge to currentWidth, while bands 1, 3
            // and 5 stay covered. For example, progress 0.25 reveals half the width and 0.5 the
            // full width.
            val currentWidth = 2 * mBitmapOne.width * progress
            mPath.moveTo(mBitmapOne.width.toFloat(), 0f)
            mPath.lineTo(currentWidth, 0f)
            mPath.lineTo(currentWidth, mBaseHeight)
            mPath.lineTo(0f, mBaseHeight)
            mPath.lineTo(0f, 2 * mBaseHeight)
            mPath.lineTo(currentWidth, 2 * mBaseHeight)
            mPath.lineTo(currentWidth, 3 * mBaseHeight)
            mPath.lineTo(0f, 3 * mBaseHeight)
            mPath.lineTo(0f, 4 * mBaseHeight)
            mPath.lineTo(currentWidth, 4 * mBaseHeight)
            mPath.lineTo(currentWidth, 5 * mBaseHeight)
            mPath.lineTo(0f, 5 * mBaseHeight)
            mPath.lineTo(0f, 6 * mBaseHeight)
            mPath.lineTo(mBitmapOne.width.toFloat(), 6 * mBaseHeight)
            mPath.close()
        } else {
            mPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
            // Now only bands 1, 3 and 5 are covered, from the left edge to currentWidth. That
            // width shrinks to zero, so progress 0.75 covers half the width and 1 shows the enter
            // scene everywhere.
            val currentWidth = 2 * mBitmapOne.width * (1 - progress)
            mPath.moveTo(0f, mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight + mBaseHeight)
            mPath.lineTo(0f, mBaseHeight + mBaseHeight)
            mPath.lineTo(0f, mBaseHeight + 2 * mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight + 2 * mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight + 3 * mBaseHeight)
            mPath.lineTo(0f, mBaseHeight + 3 * mBaseHeight)
            mPath.lineTo(0f, mBaseHeight + 4 * mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight + 4 * mBaseHeight)
            mPath.lineTo(currentWidth, mBaseHeight + 5 * mBaseHeight)
            mPath.lineTo(0f, mBaseHeight + 5 * mBaseHeight)
            mPath.close()
        }
        mTempCanvas!!.drawPath(mPath, mPaint)
        canvas.drawBitmap(mTempBitmap!!, 0f, 0f, null)
    }

    /**
     * The isRecycled checks stop a second call from recycling twice; mTempBitmap must be non-null
     * here.
     */
    override fun release() {
        super.release()
        if (!mBitmapOne.isRecycled) {
            mBitmapOne.recycle()
        }
        if (!mBitmapTwo.isRecycled) {
            mBitmapTwo.recycle()
        }
        if (!mTempBitmap!!.isRecycled) {
            mTempBitmap!!.recycle()
        }
    }
}
