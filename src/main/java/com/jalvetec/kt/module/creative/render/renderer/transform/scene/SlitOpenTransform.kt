/*
 * A slit transition in which a vertical band, centred on mCenterX, widens to reveal the enter
 * scene while the exit scene zooms outward behind it. The exit scene is rendered via mCanvasOne,
 * and mBitmapOne is drawn onto the canvas scaled about the centre. The enter scene is rendered via
 * mCanvasTwo, scaled into mTempCanvas, and a central rectangle of mTempBitmap is then copied over
 * the canvas. mScaleMatrix and mScaleValue are reused for both scalings, so each one is set
 * immediately before it is used.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

/**
 * 两侧开启 精简版
 */
@Deprecated("需要重构")
class SlitOpenTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // All three work bitmaps are cleared to transparent so that content from the previous
        // frame does not leak into this one.
        mBitmapOne.eraseColor(Color.parseColor("#00000000"))
        mBitmapTwo.eraseColor(Color.parseColor("#00000000"))
        mTempBitmap?.eraseColor(Color.parseColor("#00000000"))


        renderExit(mCanvasOne, progress, exitSceneRenderer, sceneTime) { _, c -> c.concat(matrix) }
        // The exit scale grows from 1 at progress 0 to 1 + mMaxScaleValue at progress 1.
        mScaleValue = mMaxScaleValue * progress + 1f
        mScaleMatrix.reset()
        mScaleMatrix.setScale(mScaleValue, mScaleValue, mCenterX, mCenterY)
        canvas.drawBitmap(mBitmapOne, mScaleMatrix, null)

        renderEnter(mCanvasTwo, progress, enterType, enterSceneRenderer, sceneTime) { _, c -> c.concat(matrix) }
        // The enter scale moves the other way and settles at 1 when progress reaches 1, where the
        // enter scene is shown unscaled.
        mScaleValue = mMaxScaleValue * (1f - progress) + 1f
        mScaleMatrix.reset()
        mScaleMatrix.setScale(mScaleValue, mScaleValue, mCenterX, mCenterY)
        mTempCanvas?.drawBitmap(mBitmapTwo, mScaleMatrix, null)

        // r is the half-width of the slit. For example, with mCenterX 500 and progress 0.4, r is
        // 200 and the slit spans x = 300 to 700.
        val r = (mCenterX * progress).toInt()
        mStrRect?.set(mCenterX.toInt() - r, 0, mCenterX.toInt() + r, mBitmapOne.height)
        mDstRect?.set(mStrRect)
        canvas.drawBitmap(mTempBitmap!!, mStrRect!!, mDstRect!!, null)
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
