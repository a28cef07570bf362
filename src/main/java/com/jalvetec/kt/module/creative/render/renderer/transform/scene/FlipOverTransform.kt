/*
 * Draws a page-flip transition split at the vertical centre line. The exit scene goes into
 * mBitmapOne and the enter scene into mBitmapTwo, and their left and right halves are drawn flat.
 * A camera rotation about the centre then turns one of them into mTempBitmap, and half of that is
 * drawn on top as the turning page.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

@Deprecated("需要重构")
class FlipOverTransform(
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
        // The bitmaps are reused across frames, so they are cleared to transparent first.
        mBitmapOne.eraseColor(Color.parseColor("#00000000"))
        mBitmapTwo.eraseColor(Color.parseColor("#00000000"))
        mTempBitmap?.eraseColor(Color.parseColor("#00000000"))
        renderExit(mCanvasOne, progress, exitSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }
        mStrRect?.set(0, 0, mBitmapOne.width / 2, mBitmapOne.height)
        mDstRect?.set(mStrRect)
        canvas.drawBitmap(mBitmapOne, mStrRect!!, mDstRect!!, null)
        renderEnter(mCanvasTwo, progress, enterType, enterSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }
        mStrRect?.set(mBitmapOne.width / 2, 0, mBitmapOne.width, mBitmapOne.height)
        mDstRect?.set(mStrRect)
        canvas.drawBitmap(mBitmapTwo, mStrRect!!, mDstRect!!, null)
        mTempatrix.reset()
        camera.save()
        camera.setLocation(0f, 0f, 180f)
        // The angle runs from 0 to 90 degrees over the first half and from -90 back to 0 over the
        // second; for example, progress 0.75 gives 135 - 180 = -45.
        if (progress <= 0.5) {
            camera.rotateY(180 * progress)
        } else {
            camera.rotateY(180f * progress - 180f)
        }
        camera.getMatrix(mTempatrix)
        camera.restore()
        // The pre- and post-translations make the rotation pivot on the centre rather than the
        // origin.
        mTempatrix.preTranslate(-mCenterX, -mCenterY)
        mTempatrix.postTranslate(mCenterX, mCenterY)
        mTempCanvas!!.save()
        // Up to 0.5 the rects still hold the right half, so the turning right half of the exit
        // scene is drawn. After that the left half of the enter scene is drawn instead, and in
        // both cases it gets a faint white wash first.
        if (progress <= 0.5) {
            mCanvasOne.drawColor(Color.parseColor("#11ffffff"))
            mTempCanvas?.drawBitmap(mBitmapOne, mTempatrix, null)
        } else {
            mCanvasTwo.drawColor(Color.parseColor("#11ffffff"))
            mTempCanvas?.drawBitmap(mBitmapTwo, mTempatrix, null)
            mStrRect?.set(0, 0, mBitmapOne.width / 2, mBitmapOne.height)
            mDstRect?.set(mStrRect)
        }
        mTempCanvas!!.restore()
        canvas.drawBitmap(mTempBitmap!!, mStrRect!!, mDstRect!!, null)
    }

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
