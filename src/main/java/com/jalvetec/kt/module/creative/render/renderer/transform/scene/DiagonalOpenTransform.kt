/*
 * Draws the exiting scene straight onto the target canvas, then builds the entering scene
 * offscreen and overlays the result. The enter scene goes into mBitmapTwo through mCanvasTwo and
 * is drawn scaled onto mTempCanvas. Two quadrilateral paths then paint over it, the first with
 * SRC_OUT and the second with no transfer mode.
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
class DiagonalOpenTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Both offscreen bitmaps are cleared each frame; without this, pixels from the previous
        // frame would stay.
        mBitmapTwo.eraseColor(Color.parseColor("#00000000"))
        mTempBitmap.eraseColor(Color.parseColor("#00000000"))

        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }

        renderEnter(mCanvasTwo, progress, enterType, enterSceneRenderer, sceneTime) { m, c ->
            c.concat(matrix)
        }

        // Band width grows linearly; progress 0.5 gives allWith equal to mMaxValue.
        val allWith = 2 * mMaxValue * progress
        val startX = mCenterX * progress
        mPath.reset()
        // Quadrilateral from (startX, bottom) up to (startX + allWith, top), across to (width -
        // startX, top), then down to (width - startX - allWith, bottom).
        mPath.moveTo(startX, mBitmapOne.height.toFloat())
        mPath.lineTo(startX + allWith, 0f)
        mPath.lineTo(mBitmapOne.width - startX, 0f)
        mPath.lineTo(mBitmapOne.width - (startX + allWith), mBitmapOne.height.toFloat())
        mPath.close()

        // Scale eases from 1 + mMaxScaleValue at progress 0 to 1 at progress 1, around the center;
        // progress 0.5 gives 1 + mMaxScaleValue / 2.
        mScaleValue = 1 + mMaxScaleValue * (1 - progress)
        mScaleMatrix.reset()
        mScaleMatrix.setScale(mScaleValue, mScaleValue, mCenterX, mCenterY)
        mTempCanvas.save()
        mTempCanvas.drawBitmap(mBitmapTwo, mScaleMatrix, null)
        mTempCanvas.restore()

        mTempCanvas.save()
        // Inside the path, SRC_OUT turns opaque scene pixels transparent and fills transparent
        // ones with the paint; pixels outside the path are untouched.
        mTempCanvas.drawPath(mPath, mPaint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        })
        mTempCanvas.restore()

        mPath.reset()
        // Parallelogram whose top and bottom edges are each 2 * mMaxValue * progress wide; at
        // progress 0 it collapses to a line.
        mPath.moveTo(mCenterX - mMaxValue * (1 + progress), mBitmapOne.height.toFloat())
        mPath.lineTo(mCenterX + mMaxValue * (1 - progress), 0f)
        mPath.lineTo(mCenterX + mMaxValue * (1 + progress), 0f)
        mPath.lineTo(mCenterX - mMaxValue * (1 - progress), mBitmapOne.height.toFloat())
        mPath.close()

        mTempCanvas.save()
        mTempCanvas.drawPath(mPath, mPaint.apply {
            xfermode = null
        })
        mTempCanvas.restore()
        // The composite is drawn over the exiting scene already on the target canvas.
        canvas.drawBitmap(mTempBitmap!!, 0f, 0f, null)
    }

    override fun release() {
        super.release()
        // The isRecycled checks let release run more than once without recycling a bitmap twice.
        if (!mBitmapOne.isRecycled) mBitmapOne.recycle()
        if (!mBitmapTwo.isRecycled) mBitmapTwo.recycle()
        if (!mTempBitmap.isRecycled) mTempBitmap.recycle()
    }

}
