/*
 * Renders a GIF ornament. initDrawable installs an IllustrateGifDrawable, tryLoadContent loads the
 * visual's asset sized to the content view box, and render draws it under the view-box matrix.
 * pause and resume forward to the drawable.
 */
package com.jalvetec.video.module.creative.core.ornament

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size

import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.drawable.IllustrateGifDrawable
import com.jalvetec.video.module.creative.core.ext.getVideoCreativeResUrl
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals

class GifOrnamentRender(val sceneIndex: Int, elements: IllustrateStepVisuals) : BaseOrnamentRender(elements) {

    /**
     * The cast runs once on first use and is cached; mDrawable must already hold an
     * IllustrateGifDrawable from initDrawable, or it throws ClassCastException.
     */
    private val mGifDrawable by lazy {
        mDrawable as IllustrateGifDrawable
    }

    override fun initDrawable() {
        mDrawable = IllustrateGifDrawable()
    }

    override fun setAlpha(alpha: Float) {
        mDrawable.setAlpha(alpha)
    }

    private fun getFilepath(): String {
        return elements.assetUrl.getVideoCreativeResUrl()
    }

    override suspend fun tryLoadContent() {
        // Float bounds are truncated, e.g. a 120.7 x 80.2 box loads at 120 x 80.
        val size = Size(mContentViewBox.width().toInt(), mContentViewBox.height().toInt())
        mGifDrawable.setDataSource(null, getFilepath(), size, mGifDrawable.createDefaultStyle())
    }

    fun pause() {
        mGifDrawable.pause()
    }

    fun resume() {
        mGifDrawable.resume()
    }

    override fun render(canvas: Canvas) {
        super.render(canvas)
        val backupMatrix = Matrix()
        val layerId = canvas.save()
        canvas.concat(backupMatrix)
        try {
            canvas.concat(mViewBoxMatrix) //设置显示区域和父容器的转换
            mGifDrawable.render(canvas, mMatrix)

        } finally {
            // Restoring in finally undoes the view-box transform even if drawing throws, so later
            // draws on this canvas are unaffected.
            canvas.restoreToCount(layerId)
        }
    }

    override fun release() {
        // Release frees the drawable's decoder and frames.
        mGifDrawable.release()
    }
}
