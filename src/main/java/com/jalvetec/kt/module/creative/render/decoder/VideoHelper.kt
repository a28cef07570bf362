/*
 * Delivers video frames as Bitmaps for a requested scene time, using either a VideoKit frame grab
 * or a continuously running VideoDecoder. preLoad stores the callback, serves a cached bitmap in
 * static mode, clamps or wraps the time against the lazily measured duration, then routes the
 * request to one of the two decoders. Frames are cached in BitmapCacheManager under the path.
 * release drops both decoders, so the next preLoad builds fresh ones.
 */
package com.jalvetec.kt.module.creative.render.decoder

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.gl.shader.base.BaseShader
import com.qualeno.mediakit.gl.BaseFilter
import com.jalvetec.laihuabase.video.decode.VideoDecoder
import com.jalvetec.media.video.mediaKit.VideoKit
import com.jalvetec.media.video.mediaKit.getDuration
import io.reactivex.Completable
import kotlin.math.abs
import kotlin.math.min

@Deprecated("废弃")
class VideoHelper(val path: String, val width: Int, val height: Int, val shader: BaseShader?, val filter: BaseFilter = BaseFilter(), val isLooper: Boolean = true, val useNewVideoDecoder: Boolean) {

    private var videoDecoder: VideoDecoder? = null
    private var videoKit: VideoKit? = null
    var callback: ((bitmap: Bitmap) -> Unit)? = null
    var staticMode = false
    /**
     * Kotlin's lazy does not cache an exception, so a failed measurement is retried on every
     * access. The value is the track duration divided by 1000, putting it in the same units as the
     * scene times preLoad compares it with.
     */
    val duration: Long by lazy {
        var duration = -1L
        val mediaExtractor = MediaExtractor()
        try {
            mediaExtractor.setDataSource(path)
            val count = mediaExtractor.trackCount
            try {
                for (index in 0 until count) {
                    val format = mediaExtractor.getTrackFormat(index)
                    val mime = format.getString(MediaFormat.KEY_MIME)!!
                    if (mime.startsWith("video/")) {
                        // When several tracks are video, the loop keeps overwriting, so the last
                        // one wins.
                        duration = format.getDuration() / 1000
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaExtractor.release()
        }
        // Still -1 if setDataSource failed or no track has a video mime type; the exception then
        // escapes from preLoad where duration is first read.
        if (duration == -1L) {
            throw RuntimeException("Fetch video $path duration error")
        }
        duration
    }

    private fun newVideoDecoder(path: String): VideoDecoder {
        val videoDecoder = VideoDecoder(filter)
        videoDecoder.setDataSource(path)
        var targetWidth = videoDecoder.width
        var targetHeight = videoDecoder.height
        val targetRatio = width * 1.0f / height
        val ratio = targetWidth * 1.0f / targetHeight
        if (abs(ratio - targetRatio) <= 0.05f) {
            // Same aspect ratio: use the requested size unless it exceeds the source in both dimensions
            if (width > 0 && height > 0 && (width <= targetWidth || height <= targetHeight)) {
                targetWidth = width
                targetHeight = height
            }
        } else {
            // Different aspect ratio: scale the source to fit inside the requested box, e.g.
            // source 1920x1080 into 1080x1080 gives fitRatio 0.5625 and a surface of 1080x607.
            val fitRatio = min(width * 1.0f / targetWidth, height * 1.0f / targetHeight)
            targetHeight = (targetHeight * fitRatio).toInt()
            targetWidth = (targetWidth * fitRatio).toInt()
        }
        videoDecoder.setSurfaceSize(targetWidth, targetHeight)
        // Reads the callback field at frame time, so frames go to whichever callback the latest
        // preLoad set.
        videoDecoder.addCallback {
            callback?.invoke(it)
            BitmapCacheManager.putBitmapKey(path, it)
        }
        videoDecoder.start()
        return videoDecoder
    }

    private fun newVideoKit(path: String): VideoKit = VideoKit(path, shader, width, height)

    fun preLoad(sceneTime: Long, staticMode: Boolean, isFromSeek: Boolean = false, callback: (bitmap: Bitmap) -> Unit): Completable {
        this.staticMode = staticMode
        this.callback = callback
        if (staticMode) {
            val bitmap = BitmapCacheManager.getBitmap(path)
            if (bitmap.isValidate()) {
                callback.invoke(bitmap!!)
                return Completable.complete()
            }
        }
        println("duration = $duration")
        // Example: duration 5000 and sceneTime 12000 give 2000 when looping; without looping the
        // decoders are released and no frame is delivered.
        val timeMs = when {
            sceneTime < 0 -> 0L
            sceneTime > duration -> {
                if (isLooper) sceneTime % duration else {
                    release()
                    return Completable.complete()
                }
            }
            else -> sceneTime
        }
        // Legacy path: every request grabs one frame from VideoKit; in static mode the frame is
        // cached and the decoder freed, since it will not be needed again.
        if (!useNewVideoDecoder) {
            if (videoKit == null) {
                videoKit = newVideoKit(path)
            }
            val frame = videoKit!!.getFrame(timeMs)
            return frame.flatMapCompletable {
                callback.invoke(it.second)
                if (staticMode) {
                    BitmapCacheManager.putBitmapKey(path, it.second)
                    release()
                }
                Completable.complete()
            }
        } else {
            if (staticMode) {
                if (videoKit == null) {
                    videoKit = newVideoKit(path)
                }
                val frame = videoKit!!.getFrame(timeMs)
                return frame.flatMapCompletable {
                    callback.invoke(it.second)
                    if (staticMode) {
                        release()
                    }
                    BitmapCacheManager.putBitmapKey(path, it.second)
                    Completable.complete()
                }
            } else {
                // Seek requests neither create nor advance the streaming decoder; they complete at
                // once without a frame.
                if (!isFromSeek) {
                    if (videoDecoder == null) {
                        videoDecoder = newVideoDecoder(path)
                    }
                    // update takes the time multiplied by 1000, one unit step finer than timeMs.
                    videoDecoder!!.update(timeMs * 1000)
                }
                return Completable.complete()
            }
        }
    }

    /**
     * Safe to call repeatedly; both fields end up null, so the next preLoad recreates whichever
     * decoder it needs.
     */
    fun release() {
        videoKit?.release()
        videoKit = null
        videoDecoder?.stop()
        videoDecoder = null
    }

}
