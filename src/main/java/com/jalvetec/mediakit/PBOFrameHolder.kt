package com.jalvetec.mediakit

import android.graphics.Bitmap
import com.jalvetec.egltools.gl.common.GLPixelBufferHelper

/**
 * Reads rendered frames back through two pixel buffers: [bindPixelBuffer] starts the read of the
 * frame at a time; the previous read (old) and the latest (new) can then be fetched, each as its
 * frame time (us) with a new bitmap.
 */
class PBOFrameHolder(private val width: Int, private val height: Int) {
    private val pixelBufferHelper by lazy { GLPixelBufferHelper(width, height) }

    var oldFrameTime = -1L
        private set
    var newFrameTime = -1L
        private set

    fun bindPixelBuffer(time: Long) {
        pixelBufferHelper.bindPixelBuffer()
        if (newFrameTime != -1L) oldFrameTime = newFrameTime
        newFrameTime = time
    }

    fun fetchFrame(): Pair<Long, Bitmap> {
        if (oldFrameTime == -1L) throw RuntimeException("frame time error!")
        return oldFrameTime to toBitmap(pixelBufferHelper.mapBufferRange())
    }

    fun fetchNewFrame(): Pair<Long, Bitmap> {
        if (newFrameTime == -1L) throw RuntimeException("new frame time error!")
        return newFrameTime to toBitmap(pixelBufferHelper.mapNewBufferRange())
    }

    private fun toBitmap(buffer: java.nio.ByteBuffer): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(buffer) }

    fun reset() {
        oldFrameTime = -1
        newFrameTime = -1
    }

    fun destroy() {
        pixelBufferHelper.destroy()
    }
}
