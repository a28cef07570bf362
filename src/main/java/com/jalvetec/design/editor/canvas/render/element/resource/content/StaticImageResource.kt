/*
 * Base for drawable resources. It holds the scale type and source dimensions. Its lifecycle hooks
 * default to doing nothing, and subclasses supply initialization, bitmap retrieval and release.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import java.io.File

abstract class StaticImageResource(val scaleType: ScaleType) {
    /**
     * Only subclasses set these, and they stay 0 until one does.
     */
    var sourceWidth: Int = 0
        protected set
    var sourceHeight: Int = 0
        protected set

    open fun onStartEditResource() {

    }

    open fun onEndEditResource() {

    }

    open fun onStartExportVideo(tempFileDir: File) {

    }

    open fun onEndExportVideo() {

    }

    /**
     * 是否配置发生了变化 (如View的尺寸)
     */
    open fun isConfigChanged(vwidth: Int, vheight: Int): Boolean {
        // Because the default is false, ImageContent.onSizeChanged never rebuilds a resource that
        // keeps this default.
        return false
    }

    abstract fun initResourceByCustom(onGetResourceSize: (Int, Int)->RectF)
    abstract fun release()
    abstract fun requestBitmap(): Bitmap?

    fun initResource(viewBox: RectF) {
        // Ignores the reported size and always returns the fixed box, so both ways of initializing
        // go through initResourceByCustom.
        initResourceByCustom { _: Int, _: Int -> viewBox }
    }

    /// 是否更新了Image, 传递给上层.
    var onImageUpdateCallback: (() -> Unit)? = null

    /**
     * Does nothing when no callback is set.
     */
    protected fun onImageUpdate() {
        onImageUpdateCallback?.invoke()
    }
}
