/*
 * Decodes the start of a video on its own thread and serves frames to seek calls as a bitmap. The
 * thread stores the frame timestamps in frames and allocates one preview bitmap. It then scales
 * and rotates each decoded image into that bitmap and hands it to a Pipe. Seek calls map a time to
 * a listed timestamp and block in the pipe until decoding reaches it or times out. Errors, the end
 * of decoding and stop all close the pipe, so neither side stays blocked.
 */
package com.jalvetec.media.video.fastseek.core.extractor

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.kit.utils.Utils
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicReference

class FrameSequentialExtractorManger constructor(
        private val context: Context,
        val maxDecodeSec: Int = 20,  /*最大解码时间*/
        private val filePath: String,
        private val compress: Boolean = true) {
    /**
     * A Thread runs at most once, so start throws while it is alive, and a second start after it
     * ends fails inside Thread.start.
     */
    private val mLoadThread = Thread { guardLoadRun() }
    /**
     * Stays null until the load thread has read the timestamps, so seeks made before then return
     * null.
     */
    val frames: AtomicReference<List<Long>?> = AtomicReference(null)
    var isDebug = false

    //加载帧之间的管道
    private val pipe = Pipe<Bitmap>()

    //预览图bitmap压缩的比率
    private val compressYUVFileSize = 0.4f

    var listener: IFrameSequentialExtractorManager? = null

    fun start(listener: IFrameSequentialExtractorManager) {
        this.listener = listener
        if (mLoadThread.isAlive) {
            throw IllegalStateException("加载线程已启动，不能再次启动")
        }
        mLoadThread.start()
    }

    fun stop() {
        if (mLoadThread.isInterrupted) {
            JalvetecLogger.d("加载线程已终止，不需要再次终止")
            return
        }
        // Closing the pipe wakes any seek or decode callback that is waiting on its semaphores.
        semaphoreRelease()
        mLoadThread.interrupt()
    }

    /**
     * Synchronized so that only one seek drives the pipe at a time. The bitmap it returns is the
     * shared preview bitmap, which the next decoded frame overwrites.
     */
    @Synchronized
    fun seekToNextFrame(timeMs: Long): Bitmap? = frames.get()?.run {
        val nearFrame = this[Utils.getApproximateValueWithIndex(timeMs, this) { it }]
        pipe.sink(nearFrame).also {
            if (isDebug){
                JalvetecLogger.d("seekToNextFrame($timeMs) 实际匹配帧:$nearFrame,实际取回帧:${it?.second}")
            }
        }?.first
    }

    @Synchronized
    fun seekToNextFrameWithPTS(timeMs: Long): Pair<Bitmap, Long>? = frames.get()?.run {
        val nearFrame = this[Utils.getApproximateValueWithIndex(timeMs, this) { it }]
        pipe.sink(nearFrame)
    }

    private fun guardLoadRun() {
        val fastSeek = FrameExtractorCore(context, filePath, 0..maxDecodeSec)
        fastSeek.preloadVideo()?.run {
            // A negative maxDecodeSec means no limit. Otherwise the seconds are multiplied by
            // 1,000,000, so 20 gives 20,000,000.
            val maxDecodeMs = if (maxDecodeSec > -1) {
                maxDecodeSec * 1000000L
            } else {
                Long.MAX_VALUE
            }
            frames.set(fastSeek.extractorFrames(0, maxDecodeMs))
            val bitmapRotation: Int
            val bitmap: Bitmap
            // Any failure here, including the zero-size check in createPreviewBitmap, closes the
            // pipe, reports a memory error and releases the decoder.
            try {
                bitmapRotation = getRotationCompat(this, filePath)
                bitmap = createPreviewBitmap(this, bitmapRotation)
            } catch (e: Throwable) {
                semaphoreRelease()
                listener?.onError(RuntimeException("错误，jvm内存不足!"))
                fastSeek.releaseDecode()
                return
            }
            fastSeek.onDecodeEnd = {
                semaphoreRelease()
                listener?.onDecodeEnd()
            }
            fastSeek.onError = {
                semaphoreRelease()
                listener?.onError(it)
            }
            var isFirstFrame = false
            // Runs once per decoded image, and pipe.source blocks until a seek asks for a frame,
            // so decoding only moves forward on demand.
            fastSeek.onImageReady = { pts, image ->
                if (!isFirstFrame) {
                    isFirstFrame = true
                    listener?.onFirstFrameReady()
                }
                YUVUtil.imageScaleRotateToBitmapUseNativeImage(
                        image,
                        Utils.toYUVRotateMode(bitmapRotation),
                        bitmap
                )
                pipe.source(pts, bitmap)
            }
            fastSeek.startDecodeFrame()
        } ?: run {
            listener?.onError(RuntimeException("错误，format为空"))
            semaphoreRelease()
        }
    }

    private fun semaphoreRelease() {
        pipe.close()
    }

    private fun createPreviewBitmap(videoFormat: MediaFormat, videoRotation: Int): Bitmap {
        var width = videoFormat.getWidth()
        var height = videoFormat.getHeight()
        if (width == 0 || height == 0) {
            throw RuntimeException("错误:传入的可能不是视频文件:width==0||height==0")
        }
        if (YUVUtil.isWidthHeightNeedSwap(videoRotation)) {
            // Swaps the dimensions when YUVUtil says the rotation needs it, e.g. 1920x1080 becomes
            // 1080x1920.
            width = height.also { height = width }
        }
        val yuvSize = Utils.calculateYUVSize(width, height, compressYUVFileSize)
        return if (compress) {
            Bitmap.createBitmap(yuvSize.width, yuvSize.height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }


}
