package com.jalvetec.laihuabase.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.jalvetec.framework.utils.ImageUtils

/**
 * Draws a watermark bitmap into the bottom-right corner of a canvas of the given size.
 */
class WaterMask(private val waterMark: Bitmap, canvasWidth: Int, canvasHeight: Int) {

    private val waterMatrix = Matrix().apply {
        postTranslate((canvasWidth - waterMark.width).toFloat(), (canvasHeight - waterMark.height).toFloat())
    }

    fun onDrawToCanvas(canvas: Canvas) {
        canvas.drawBitmap(waterMark, waterMatrix, null)
    }

    /** Recycles the watermark bitmap; nothing may be drawn after. */
    fun release() {
        ImageUtils.recycle(waterMark)
    }
}
