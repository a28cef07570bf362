package com.jalvetec.core.encoder.base

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * A frame-by-frame video encoder: draw each frame on [lockCanvas], post it with
 * [unlockCanvasAndPost], then [encodeFrame] it at a presentation time from [calcPts].
 */
interface BaseEncode {
    /** Frames expected in total, for progress; -1 when unknown. */
    var totalFrame: Int

    fun prepare()

    fun startEncoder()

    /** Presentation time of the next frame at [fps], in nanoseconds. */
    fun calcPts(fps: Int): Long

    /** The canvas of the next frame, or null when none can be had. */
    fun lockCanvas(): Canvas?

    fun unlockCanvasAndPost(canvas: Canvas) {}

    /** Encodes what was drawn on the canvas. */
    fun encodeFrame(timeNs: Long)

    fun encodeFrame(bitmap: Bitmap, timeNs: Long)

    /** Ends the streams and finishes the file. */
    fun encodeDone()
}
