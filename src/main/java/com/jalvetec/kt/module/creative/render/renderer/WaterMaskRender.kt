/*
 * Draws a watermark bitmap into the bottom-right corner of a canvas of the given size; release
 * passes the bitmap to ImageUtils.recycle.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.jalvetec.framework.utils.ImageUtils

/**
 * 水印渲染器
 */
class WaterMaskRender(private val waterMark: Bitmap, private val canvasWidth: Int, private val canvasHeight: Int) {

    private val waterMatrix =Matrix()

    init {
        // A 1080x1920 canvas with a 200x80 mark gives a translation of (880, 1840).
        waterMatrix.postTranslate((canvasWidth-waterMark.width).toFloat(),(canvasHeight-waterMark.height).toFloat())
    }

    fun onDrawToCanvas(mRenderCanvas: Canvas){
        mRenderCanvas.drawBitmap(waterMark,waterMatrix,null)
    }

    /**
     * 内存释放
     */
    fun release() {
        ImageUtils.recycle(waterMark)
    }

}
