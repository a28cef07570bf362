/*
 * Sets the player's video output to the reader's surface and gets each new image on a private
 * handler thread. There, onFrame copies the pixels, rotates them and scales them into a bitmap it
 * borrows from the listener, then hands that bitmap back. Setting the listener and player may
 * happen in any order; frames that arrive before a listener is set are dropped.
 */
package com.jalvetec.design.editor.canvas.media.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Lets the player decode into an RGBA [ImageReader] surface of the video's size and draws each
 * frame, turned by [rotate] degrees, into the bitmap the listener hands out.
 */
class ExoGLFrameProcessing(
    context: Context,
    private val videoWidth: Int,
    private val videoHeight: Int,
    private val rotate: Int
) : IExoFrameProcessing {

    /**
     * All image callbacks, and so both listener calls, run on this thread and not the main thread.
     */
    private val thread = HandlerThread("ExoFrameProcessing").apply { start() }
    private val handler = Handler(thread.looper)
    /**
     * Sizes are kept at 1 or more because ImageReader does not accept a zero size; it holds at
     * most two images.
     */
    private val imageReader = ImageReader.newInstance(videoWidth.coerceAtLeast(1), videoHeight.coerceAtLeast(1), PixelFormat.RGBA_8888, 2)
    private var listener: OnProcessImageListener? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override var player: SimpleExoPlayer? = null
        set(value) {
            // The old player releases the surface before the new one takes it.
            field?.clearVideoSurface(imageReader.surface)
            field = value
            value?.setVideoSurface(imageReader.surface)
        }

    init {
        // acquireLatestImage skips older queued frames; use closes each image after drawing.
        imageReader.setOnImageAvailableListener({ reader -> reader.acquireLatestImage()?.use { onFrame(it) } }, handler)
    }

    override fun setOnProcessImageListener(listener: OnProcessImageListener) {
        this.listener = listener
    }

    private fun onFrame(image: android.media.Image) {
        val l = listener ?: return
        val plane = image.planes[0]
        // Rows can be padded, so the bitmap is as wide as the stride and the whole buffer fits.
        val rowPixels = plane.rowStride / plane.pixelStride
        val frame = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
        frame.copyPixelsFromBuffer(plane.buffer)
        val turned = rotate % 180 != 0
        val outW = if (turned) image.height else image.width
        val outH = if (turned) image.width else image.height
        val out = l.acquireUpdateBitmap(outW, outH)
        // A 1920x1080 frame turned by 90 becomes 1080x1920: it rotates about (960, 540), moves by
        // (-420, 420) into that box, then scales to the borrowed bitmap.
        val m = Matrix().apply {
            postRotate(rotate.toFloat(), image.width / 2f, image.height / 2f)
            postTranslate((outW - image.width) / 2f, (outH - image.height) / 2f)
            postScale(out.width / outW.toFloat(), out.height / outH.toFloat())
        }
        out.eraseColor(0)
        Canvas(out).drawBitmap(frame, m, paint)
        frame.recycle()
        l.updateBitmapComplete(out)
    }

    override fun release() {
        // Clearing the player first takes the surface off it before the reader closes.
        player = null
        listener = null
        imageReader.close()
        thread.quitSafely()
    }
}
