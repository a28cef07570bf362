/*
 * Paints a full-view background image into an offscreen bitmap sized to the view box, then copies
 * that bitmap onto the frame canvas on each render. Both onDataChange and setAnimIndex load
 * through tryLoadBackground. onDataChange always uses index -1, while setAnimIndex keeps the index
 * it was given. onRelease recycles the buffer, and render skips a recycled bitmap.
 */
package com.jalvetec.video.module.creative.core.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import io.reactivex.Completable

class BackgroundLayer(vm: RenderViewModel) : BaseLayer(vm) {

    private var mBufferBitmap: Bitmap? = null
    private var mBufferCanvas: Canvas? = null
    private var mLastBgPath = ""
    /**
     * Only read when tryLoadBackground is called with isUseIndex true; every other path overwrites
     * it with -1.
     */
    private var index = 0//用于调用已经配置的动画背景

    override fun initObserve() {

    }

    override fun onPrepare() {

    }

    override fun onDataChange(): Completable{
        // The loading runs synchronously on whatever thread subscribes to the Completable.
        return Completable.create {
            tryLoadBackground()
            it.onComplete()
        }
    }

    override fun render(canvas: Canvas) {
        if (mIsRender) {
            canvas.save()
            // The frame is cleared to black first, so the canvas stays black when no buffer has
            // been loaded yet.
            canvas.drawColor(Color.BLACK)
            if(mBufferBitmap?.isRecycled== false){
                canvas.drawBitmap(mBufferBitmap!!, 0f, 0f, null)
            }
            canvas.restore()
        }
    }

    override fun onRelease() {
        ImageUtils.recycle(mBufferBitmap)
        mBufferBitmap = null
        index = -1
    }

    private fun tryLoadBackground(isUseIndex: Boolean = false) {
        // An empty view box means setViewBox has not given a size yet, so nothing is allocated.
        if (mViewBox.isEmpty) return
        // The buffer is recreated whenever its size differs from the current view box size.
        val bufW = mViewBox.width().toInt()
        val bufH = mViewBox.height().toInt()
        if (mBufferBitmap == null || mBufferBitmap!!.width != bufW || mBufferBitmap!!.height != bufH) {
            mBufferBitmap = getTranBitmap(bufW, bufH)
            mBufferCanvas = Canvas(mBufferBitmap!!)
            // Clearing the last path forces the new, blank buffer to be repainted even when the
            // background is unchanged.
            mLastBgPath = ""
        }
        index = if (isUseIndex) index else -1
        val bgElement = IllustrateModelMgr.getBackground(index)
        val path = IllustrateModelMgr.getResourceUrl(bgElement, index)
        // Redraws only when the resolved path changes or the buffer was recreated, so repeated
        // data changes with the same background cost nothing.
        if (mLastBgPath != path) {
            mLastBgPath = path
            val bg = ImageUtils.getImageFromPath(path)
            if (bg == null) return
            mMatrix.reset()
            // The image is stretched independently on each axis to fill the box, so its aspect
            // ratio is not kept. For example, a 540x960 image in a 1080x1920 box scales by 2 and
            // 2.
            val xScale = mViewBox.width() / bg.width
            val yScale = mViewBox.height() / bg.height
            mMatrix.postScale(xScale, yScale, 0f, 0f)
            // Clears the buffer to black before drawing, so pixels from the previous background
            // never show through.
            mBufferCanvas?.drawColor(Color.BLACK)
            mBufferCanvas?.drawBitmap(bg, mMatrix, null)
        }
    }

    /**
     * The given index is kept and passed to IllustrateModelMgr to pick a configured animation
     * background.
     */
    fun setAnimIndex(index: Int = -1) {
        this.index = index
        tryLoadBackground(true)
    }
}
