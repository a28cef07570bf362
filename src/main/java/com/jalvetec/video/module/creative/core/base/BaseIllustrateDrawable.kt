/*
 * Holds an offscreen bitmap and canvas that subclasses draw into, along with resource path,
 * rotation, alpha paint and a disposable container. initBufferCanvas gives a blank transparent
 * canvas until real content loads, and release recycles the bitmap and disposes pending work.
 * Subclasses supply loading, rendering and size.
 */
package com.jalvetec.video.module.creative.core.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Size
import android.widget.ImageView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import io.reactivex.disposables.CompositeDisposable

abstract class BaseIllustrateDrawable {

    /**
     * Volatile, so a canvas swapped on one thread is seen by readers on another.
     */
    @Volatile
    var mBufferCanvas: Canvas? = null
        protected set

    @Volatile
    protected var mBufferBitmap: Bitmap? = null

    var mResourcePath: String? = null
    var mRotation = 0f

    protected val mDisposable = CompositeDisposable()
    protected var mAlpha = 1f
    protected var mDrawPaint = Paint()

    /**
     * 在图片没有加载前显示空的画布
     */
    fun initBufferCanvas(width: Int, height: Int) {
        // Recycles the previous bitmap and clears the canvas before creating new ones, so readers
        // never get a canvas backed by a recycled bitmap.
        ImageUtils.recycle(mBufferBitmap)
        mBufferCanvas = null
        getTranBitmap(width, height).also {
            mBufferBitmap = it
            mBufferCanvas = Canvas(it)
        }

    }


    open fun release() {
        ImageUtils.recycle(mBufferBitmap)
        mBufferCanvas = null
        // A disposed CompositeDisposable disposes anything added later immediately, so work queued
        // after release does not run.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    abstract suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean)

    abstract fun render(canvas: Canvas, matrix: Matrix? = null)

    abstract fun getWidth(): Float

    abstract fun getHeight(): Float

    open fun setAlpha(alpha: Float) {
        mAlpha = alpha
        // Stores the 0..1 value and scales it to a paint alpha; for example, 0.5 becomes 127.
        mDrawPaint.alpha = (alpha * 255).toInt()
    }
    /**
     * 创建默认样式
     */
    fun createDefaultStyle(): ElementStyleBean {
        return ElementStyleBean(ImageView.ScaleType.CENTER, null, null)
    }

    fun getResourcePath(): String? = mResourcePath

    fun getRotation(): Float = mRotation
}
