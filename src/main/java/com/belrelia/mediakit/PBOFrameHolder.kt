/*
 * Keeps one cached bitmap read back from pixel buffers, tracking the time of the newest bound
 * frame and of the one before it. Each bind moves the newer time into the older slot, and a fetch
 * copies pixels only when the cached bitmap holds a different time.
 */
package com.belrelia.mediakit

import android.graphics.Bitmap
import com.belrelia.egltool.common.GLPixelBufferHelper

class PBOFrameHolder(private val width: Int, private val height: Int) {

    private val pixelBufferHelper by lazy {
        GLPixelBufferHelper(width, height)
    }

    private val bitmap by lazy {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private var bitmapTimeUs = -1L
    var oldFrameTime = -1L
        private set

    var newFrameTime = -1L
        private set

    fun bindPixelBuffer(time: Long) {
        pixelBufferHelper.bindPixelBuffer()

        // After only one bind, fetchFrame still throws; after bind(100) then bind(200), old is 100
        // and new is 200.
        if (newFrameTime != -1L) {
            oldFrameTime = newFrameTime
        }

        newFrameTime = time
    }

    fun fetchFrame(): Bitmap {
        if (oldFrameTime == -1L) {
            throw RuntimeException("frame time error!")
        }

        if (bitmapTimeUs != oldFrameTime) {

            val buffer = pixelBufferHelper.mapBufferRange()

            // Both fetches fill the same bitmap, so a later fetch overwrites what an earlier one
            // returned.
            bitmap.copyPixelsFromBuffer(buffer)

            bitmapTimeUs = oldFrameTime
        }

        return bitmap
    }

    fun fetchNewFrame():Bitmap {
        if (newFrameTime == -1L) {
            throw RuntimeException("new frame time error!")
        }

        if (bitmapTimeUs != newFrameTime) {

            val buffer = pixelBufferHelper.mapNewBufferRange()

            bitmap.copyPixelsFromBuffer(buffer)

            bitmapTimeUs = newFrameTime
        }

        return bitmap
    }

    fun reset() {
        oldFrameTime = -1
        newFrameTime = -1
        bitmapTimeUs = -1
    }

    fun destroy() {
        pixelBufferHelper.destroy()
    }
}
