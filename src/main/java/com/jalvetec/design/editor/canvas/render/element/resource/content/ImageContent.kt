/*
 * Wraps a StaticImageResource and draws its current bitmap onto a Canvas, stretched to fill a
 * target rectangle. Construction initializes the resource right away, either with a fixed view box
 * or with a callback that picks the rectangle from the resource's size. Drawing, resizing and
 * release all lock on this instance. Dynamic resources hand over frames through a callback, and
 * other resources return one directly. The remaining methods read duration, playback and volume
 * from resource subtypes and pass export start and end on to the resource.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageContent<T : StaticImageResource> {

    /**
     * One Matrix is reused by every draw to avoid allocating. calculateDrawMatrix resets and
     * returns this same object, so its result holds only until the next call.
     */
    private val drawMatrix = Matrix()
    val source: T

    companion object{
        private const val _DEBUG = false
    }

    constructor(source: T, viewBox: RectF) {
        this.source = source
        source.initResource(viewBox)
    }

    /**
     * Lets the caller choose the target rectangle once the resource reports its width and height.
     */
    constructor(source: T, onGetResourceSize: (Int, Int)->RectF) {
        this.source = source
        source.initResourceByCustom(onGetResourceSize)
    }

    private fun logd(msg: String) {
        if (_DEBUG) {
            JalvetecLogger.d(msg)
        }
    }

    /**
     * Scales x and y independently and then translates, so the aspect ratio is not kept. Example:
     * a viewBox at left 10, top 20, 200x100 with a 400x400 bitmap gives scales 0.5 and 0.25, so
     * the bitmap corner (400,400) lands at (210,120).
     */
    private fun calculateDrawMatrix(viewBox: RectF, dwidth: Int, dheight: Int): Matrix {
        val matrix = drawMatrix
        matrix.reset()

        val hRatio = viewBox.width().toFloat() / dwidth.toFloat()
        val vRatio = viewBox.height().toFloat() / dheight.toFloat()
        matrix.setScale(hRatio, vRatio)
        matrix.postTranslate(viewBox.left, viewBox.top)

        return matrix
    }

    /**
     * Sizes are rounded to whole pixels, so 99.6 becomes 100. The resource is rebuilt only when it
     * reports a change, under the same lock as drawing.
     */
    fun onSizeChanged(viewBox: RectF) {
        val vwidth = viewBox.width().roundToInt()
        val vheight = viewBox.height().roundToInt()
        logd("onSizeChanged ${vwidth}x${vheight}")

        synchronized(this) {
            if (source.isConfigChanged(vwidth, vheight)) {
                logd("onSizeChanged, recreate bitmap")
                source.initResource(viewBox)
            }
        }
    }

    /**
     * A null bitmap draws nothing. Dynamic sources supply their frame inside the callback.
     */
    fun drawFrame(canvas: Canvas, viewBox: RectF, paint: Paint? = null) {
        synchronized(this) {
            this.source.let {
                if (it is DynamicImageResource) {
                    it.requestDynamicFrame { bitmap ->
                        bitmap?.let { map ->
                            logd("draw $viewBox, bitmap is ${map.width}x${map.height}")
                            JalvetecLogger.d("调用Draw，${viewBox.width()}x${viewBox.height()} - ${map.width}x${map.height}")
                            val matrix = calculateDrawMatrix(viewBox, map.width, map.height)
                            canvas.drawBitmap(map, matrix, paint)
                        }
                    }
                } else {
                    val bitmap = it.requestBitmap()
                    bitmap?.let { map ->
                        logd("draw $viewBox, bitmap is ${map.width}x${map.height}")
                        val matrix = calculateDrawMatrix(viewBox, map.width, map.height)
                        canvas.drawBitmap(map, matrix, paint)
                    }
                }
            }
        }
    }

    /**
     * Turns the callback-based frame request into a suspend call. Non-dynamic sources resume at
     * once with their bitmap and ignore timeMs.
     */
    suspend fun getFrameAtTime(timeMs: Long): Bitmap?{
        val source = source
        return suspendCancellableCoroutine { emitter->
            if(source is DynamicImageResource){
                source.requestDynamicFrameAtTime(timeMs){
                    emitter.resume(it)
                }
            }else{
                emitter.resume(source.requestBitmap())
            }
        }
    }

    /**
     * Takes no lock and never touches the source.
     */
    fun drawFrameWithBitmap(canvas: Canvas, viewBox: RectF, bitmap: Bitmap, paint: Paint?) {
        val matrix = calculateDrawMatrix(viewBox, bitmap.width, bitmap.height)
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * Non-dynamic sources fall back to drawFrame. Re-entering the same monitor there works because
     * JVM locks are reentrant.
     */
    fun drawFrameAtTime(canvas: Canvas, viewBox: RectF, paint: Paint? = null, timeMs: Long = 0L) {
        synchronized(this) {
            source.let {
                if (it is DynamicImageResource) {
                    it.requestDynamicFrameAtTime(timeMs) { bitmap ->
                        bitmap?.let { map ->
                            logd("draw $viewBox, bitmap is ${map.width}x${map.height}")
                            val matrix = calculateDrawMatrix(viewBox, map.width, map.height)
                            canvas.drawBitmap(map, matrix, paint)
                        }
                    }
                } else {
                    drawFrame(canvas, viewBox, paint)
                }
            }
        }
    }

    fun isDynamic(): Boolean {
        return source is DynamicImageResource
    }

    fun getDurationMs(): Long {
        // Non-dynamic sources report 0.
        return (source as? DynamicImageResource)?.getDurationMs() ?: 0L
    }

    fun isPlaying(): Boolean {
        return (source as? CacheVideoResource)?.isPlaying() ?: false
    }

    fun getVolume(): Int {
        // Multiplies by 100 and truncates, so 0.755 becomes 75. Non-video sources report 0.
        return (source as? CacheVideoResource)?.let { (it.getVolume() * 100).toInt() } ?: 0
    }

    fun onStartExportVideo(tempFileDir: File) {
        source.onStartExportVideo(tempFileDir)
    }

    fun onEndExportVideo() {
        source.onEndExportVideo()
    }

    /**
     * Locked so release cannot overlap a draw or a resize.
     */
    fun release() {
        synchronized(this) {
            source.release()
        }
    }
}
