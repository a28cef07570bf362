/*
 * Turns a video file into bitmaps for a given scene time, by one of two backends: a VideoKit that
 * fetches single frames, or a VideoDecoder that streams frames through the stored callback.
 * preLoad stores the mode and callback, and in static mode may answer from the LhBitmapManager
 * cache. It then maps the scene time into the clip and picks a backend by
 * SceneEntitySetMgr.useNewVideoDecoder and staticMode. Both backends are created lazily and kept
 * until release clears them, so the next preLoad builds new ones.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat

import com.qualeno.mediakit.gl.BaseFilter
import com.jalvetec.egltools.gl.shader.BaseShader
import com.jalvetec.egltools.gl.shader.Shader
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.video.decode.VideoDecoder
import com.jalvetec.mediakit.VideoKit
import com.jalvetec.media.video.mediaKit.getDuration

import io.reactivex.Completable

class VideoHelper(
    val path: String,
    //上下文设置大小，最终surfaceSize小于等于该大小
    val width: Int,
    val height: Int,
    val shader: Shader = BaseShader(),
    val filter: BaseFilter = BaseFilter(),
    val isLooper: Boolean = true
) {

    private var videoDecoder: VideoDecoder? = null

    private var videoKit: VideoKit? = null

    /**
     * Fits the decoder surface inside the requested box while keeping the video's aspect ratio,
     * for example a 1920x1080 video in a 1080x1920 box: width scale 0.5625 is smaller than height
     * scale 1.78, so the surface becomes 1080x607.
     */
    private fun newVideoDecoder(path: String): VideoDecoder {
        val videoDecoder = VideoDecoder(filter)
        videoDecoder.setDataSource(path)
        var surfaceWidth = videoDecoder.width
        var surfaceHeight = videoDecoder.height
        val expectRatio = width * 1.0f / height
        val realRatio = surfaceWidth * 1.0f / surfaceHeight
        if (Math.abs(realRatio - expectRatio) > 0.05f) {
            val scale = if (width * 1.0f / surfaceWidth < height * 1.0f / surfaceHeight) {
                //按照宽缩放
                width * 1.0f / surfaceWidth
            } else {
                //按照高缩放
                height * 1.0f / surfaceHeight
            }
            surfaceWidth = (surfaceWidth * scale).toInt()
            surfaceHeight = (surfaceHeight * scale).toInt()
        } else {
            // When the ratios nearly match, the requested size is used only if it is positive and
            // not larger than the video on both axes, so the video is never scaled up here.
            if (width > 0 && height > 0 && (width <= surfaceWidth || height <= surfaceHeight)) {
                //设定大小
                surfaceWidth = width
                surfaceHeight = height
            }
        }
        videoDecoder.setSurfaceSize(surfaceWidth, surfaceHeight)
        // The lambda reads the callback field at each frame, so a later preLoad redirects frames;
        // each frame also replaces the cached bitmap for this path.
        videoDecoder.addCallback {
            callback?.invoke(it)
            LhBitmapManager.putBitmapKey(path, it)
        }
        videoDecoder.start()
        return videoDecoder
    }

    private fun newVideoKit(path: String): VideoKit {
        return VideoKit(path, shader, width, height)
    }

    /**
     * MediaFormat gives microseconds, so the result is in milliseconds; with several video tracks
     * the last one wins. A failure throws from the initializer, and Kotlin's lazy then retries on
     * the next access.
     */
    val duration: Long by lazy {
        val support = MediaExtractor()
        var duration = -1L
        try {
            support.setDataSource(path)
            for (i in 0 until support.trackCount) {
                val mediaFormat = support.getTrackFormat(i)
                val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!
                if (mime.startsWith("video/")) {
                    duration = mediaFormat.getDuration() / 1000
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            // The extractor is released whether or not reading succeeded.
            support.release()
        }
        if (duration == -1L) {
            //获取视频时长失败
            throw RuntimeException("Fetch video $path duration error.UserID:${AccountUtils.userId}")
        }
        duration
    }

    var staticMode: Boolean = false
    var callback: ((Bitmap) -> Unit)? = null
    fun preLoad(
        sceneTime: Long, staticMode: Boolean, isFromSeek: Boolean = false, callback: (Bitmap) -> Unit
    ): Completable {
        this.staticMode = staticMode
        this.callback = callback
        if (staticMode) {
            val bitmap = LhBitmapManager.getBitmap(path)
            if (ImageUtils.isValidateBitmap(bitmap)) {
                callback(bitmap!!)
                return Completable.complete()
            }
        }
        println("duration = $duration")
        //计算时间位于视频的时间
        val time = when {
            sceneTime < 0 -> 0L
            sceneTime > duration -> if (isLooper) sceneTime % duration else {
                release()
                return Completable.complete()
            }
            else -> sceneTime
        }
        // On the older path VideoKit serves every mode; a static frame is cached and the kit
        // released after delivery.
        if (SceneEntitySetMgr.useNewVideoDecoder.not()) {
            if (videoKit == null) {
                videoKit = newVideoKit(path)
            }
            return videoKit!!.getFrame(time).flatMapCompletable {
                callback(it.second!!)
                if (staticMode) {
                    LhBitmapManager.putBitmapKey(path, it.second)
                    release()
                }
                Completable.complete()
            }
        } else {
            if (staticMode) {
                if (videoKit == null) {
                    videoKit = newVideoKit(path)
                }
                return videoKit!!.getFrame(time).flatMapCompletable {
                    callback(it.second!!)
                    if (staticMode) {
                        release()
                    }
                    LhBitmapManager.putBitmapKey(path, it.second)
                    Completable.complete()
                }
            } else {
                // A seek call returns without touching the decoder; otherwise the millisecond time
                // is passed on in microseconds.
                if (!isFromSeek) {
                    if (videoDecoder == null) {
                        videoDecoder = newVideoDecoder(path)
                    }
                    videoDecoder!!.update(time * 1000)
                }
                return Completable.complete()
            }
        }
    }

    /**
     * Safe to call repeatedly; nulling both fields makes the next preLoad build a new kit or
     * decoder.
     */
    fun release() {
        videoKit?.release()
        videoKit = null
        videoDecoder?.stop()
        videoDecoder = null
    }
}
