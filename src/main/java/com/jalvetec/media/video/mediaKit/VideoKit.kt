/*
 * Decodes frames of one video file into Bitmaps on request, running every demux, decode, GL and
 * readback step on its own high-priority render thread. getFrame records the requested time, then
 * serves it from one of the two frames held by pboFrameHolder, from decoded buffers held back in
 * outputBuffers, by decoding forward, or by seeking first. Decoded buffers are rendered through
 * the codec's output surface into textureRenderer and read back by pboFrameHolder. After each
 * delivered frame, cacheNextFrame keeps decoding ahead so a later request can often skip a seek.
 * targetTime, emitters and the decoder flags are shared by these steps, and release tears down the
 * codec, GL objects and the thread itself.
 */
package com.jalvetec.media.video.mediaKit

import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import com.jalvetec.gl.common.TextureRenderer
import com.jalvetec.gl.shader.base.BaseShader
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min

/**
 * Non-positive requestWidth or requestHeight means native size, and the scale works out to at most
 * 1, so a request can shrink frames but never enlarge them.
 */
class VideoKit(
        var path: String,
        var shader: BaseShader? = null,
        var requestWidth: Int = -1,
        var requestHeight: Int = -1
) {

    private val TAG = javaClass.simpleName
    /**
     * Current request time in microseconds (getFrame's milliseconds times 1000), compared against
     * codec presentationTimeUs values; seekTo may move it forward.
     */
    private var targetTime: Long = 0

    /**
     * All decoding and GL work runs on this looper; the thread starts at construction, so each
     * instance owns a thread until release.
     */
    private val renderThread = HandlerThread("videokit-renderer").apply {
        priority = Thread.MAX_PRIORITY
        start()
    }
    private val renderHandler = Handler(renderThread.looper)
    private val demuxer by lazy {
        VideoDemuxer.create(path)
    }
    /**
     * Presentation time of the last key frame fed to the codec, or of the first sample after a
     * seek; used to judge whether forward decoding can still reach a target.
     */
    private var currentSyncTime = 0L

    /**
     * Presentation time of the last dequeued output buffer; 0 means nothing has been decoded since
     * construction or the last seek.
     */
    private var currentDecodedTime = 0L

    /**
     * Example: native 1920x1080 with a 960x960 request gives scale min(0.5, 0.89) = 0.5, so
     * 960x540; a 3840x720 request gives scale 0.667, so 1280x720.
     */
    private val frameSize by lazy {
        val width: Int
        val height: Int
        if ((requestWidth > demuxer.realWidth && requestHeight > demuxer.realHeight) || (requestWidth <= 0 || requestHeight <= 0)) {
            width = demuxer.realWidth
            height = demuxer.realHeight
        } else {
            val scale = min(requestWidth * 1f / demuxer.realWidth, requestHeight * 1f / demuxer.realHeight)
            width = (demuxer.realWidth * scale).toInt()
            height = (demuxer.realHeight * scale).toInt()
        }
        Size(width, height)
    }
    /**
     * Same size rule as frameSize, so the EGL surface and the readback buffers have one size.
     */
    private val eglHelper by lazy {
        val width: Int
        val height: Int
        if ((requestWidth > demuxer.realWidth && requestHeight > demuxer.realHeight) || (requestWidth <= 0 || requestHeight <= 0)) {
            width = demuxer.realWidth
            height = demuxer.realHeight
        } else {
            val scale = min(requestWidth * 1f / demuxer.realWidth, requestHeight * 1f / demuxer.realHeight)
            width = (demuxer.realWidth * scale).toInt()
            height = (demuxer.realHeight * scale).toInt()
        }

        KitEGLHelper(
                width,
                height
        )
    }
    private val pboFrameHolder by lazy { PBOFrameHolder(frameSize.width, frameSize.height) }
    private val textureRenderer by lazy { TextureRenderer(shader) }
    /**
     * The decoder is given the renderer's surface, so releasing an output buffer with render true
     * sends that frame to the texture.
     */
    private val mediaCodecHelper by lazy {
        MediaCodecHelper(
                demuxer.mediaFormat,
                textureRenderer.surface
        )
    }

    /**
     * isReadEnd marks end-of-stream input as queued; isDecodeEnd marks end-of-stream output or
     * release. A successful seek clears both.
     */
    private var isReadEnd = false
    private var isDecodeEnd = false
    val duration: Long by lazy { demuxer.duration }

    /**
     * readInputBuffer stops feeding and cacheNextFrame stops polling once outputBuffers holds this
     * many decoded buffers.
     */
    private val CACHE_SIZE = 2
    private val outputBuffers = arrayListOf<OutputBuffer>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Subscribers waiting for the current targetTime; emitResult answers all of them at once and
     * then empties the list.
     */
    private val emitters = arrayListOf<SingleEmitter<Pair<Long, Bitmap>>>()

    /**
     * Touching demuxer forces its creation here, so a file that cannot be opened makes this false
     * instead of throwing from the constructor. The setup is posted so the EGL context is current
     * on the render thread before the renderer and codec are built there; true does not wait for
     * that posted work.
     */
    private val initialized: Boolean = try {
        demuxer.let {
            renderHandler.post {
                eglHelper.makeCurrent()
                // Reading surface forces the lazy renderer to be built while the context is
                // current.
                textureRenderer.surface
                try {
                    mediaCodecHelper.start()
                } catch (error: IllegalStateException) {
                    JalvetecLogger.e(error, "decode video $path ,mime ${demuxer.mediaFormat.getMime()} ,width ${demuxer.mediaFormat.getWidth()}, height ${demuxer.mediaFormat.getHeight()}")
                }
            }
        }
        true
    } catch (ex: Exception) {
        JalvetecLogger.e(ex, ex.message)
        false
    }

    /**
     * Emits the covering frame's presentation time in microseconds with its Bitmap on the main
     * thread, or an error on end of stream, decode failure or after 5 seconds.
     */
    fun getFrame(time: Long): Single<Pair<Long, Bitmap>> {
        return Single.create(SingleOnSubscribe<Pair<Long, Bitmap>> {
            System.currentTimeMillis()
            // Dropping disposed emitters first keeps a cancelled or timed-out caller from stopping
            // the next request from starting decode work.
            emitters.removeAll { it.isDisposed }
            emitters.add(it)
            // Only the first live emitter starts work; later subscribers for the same time wait
            // for the same emitResult.
            if (emitters.size <= 1) {
                refreshData(targetTime)
                var syncTime = demuxer.preSyncTime(targetTime)
                // The two frames already read back are checked first, then held buffers, and only
                // then is the decoder used.
                if (pboFrameHolder.oldFrameTime != -1L && sameFrame(pboFrameHolder.oldFrameTime, targetTime)) {
                    pboFrameHolder.fetchFrame().let { (t, data) -> emitResult(t, data) }
                } else if (pboFrameHolder.newFrameTime != -1L && sameFrame(pboFrameHolder.newFrameTime, targetTime)) {
                    pboFrameHolder.fetchNewFrame().let { (t, data) -> emitResult(t, data) }
                } else {
                    val index = indexOf(outputBuffers, targetTime)
                    if (index != -1) {
                        val buffer = outputBuffers[index]
                        outputBuffers.remove(buffer)
                        renderOutputBuffer(buffer, true)
                    } else currentDecodedTime.also decode@{
                        // Example with perFrameTime 33333 and firstSampleTime 0: last decoded
                        // 1,000,000 keeps decoding forward for any target from 1,000,000 to
                        // 1,199,998 instead of seeking.
                        if (currentDecodedTime != 0L && inFrameRange(currentDecodedTime, targetTime, 0, 6)) {
                            decodeTargetFrame()
                        } else if (syncTime < demuxer.sampleTime && syncTime >= currentSyncTime && !earlyFrame(currentDecodedTime, targetTime)) {
                            decodeTargetFrame()
                        } else {
                            seekTo(targetTime)
                            decodeTargetFrame()
                        }
                    }
                }
            }
            System.currentTimeMillis()
        }).doOnSubscribe { disposable ->
            if (emitters.isEmpty() || targetTime != time * 1000) {
                // This runs on the render thread just before the create body reads targetTime. A
                // new time disposes every earlier pending request and drops the pending cache
                // pass; a repeat of the same time joins the waiting emitters.
                compositeDisposable.clear()
                emitters.clear()
                renderHandler.removeCallbacks(cacheRunnable)
            }
            targetTime = time * 1000
            // Kept so that a later request for a different time can dispose this one.
            compositeDisposable.add(disposable)
        }.subscribeOn(AndroidSchedulers.from(renderThread.looper))
                .observeOn(AndroidSchedulers.mainThread())
                // On timeout, pending decode work is dropped; the fallback source signals a timeout error
                .timeout(5, TimeUnit.SECONDS, AndroidSchedulers.from(renderThread.looper), SingleSource<Pair<Long, Bitmap>> {
                    renderHandler.removeCallbacks(cacheRunnable)
                    renderHandler.removeCallbacks(decodeRunnable)
                    renderHandler.removeCallbacksAndMessages(null)
                    emitters.clear()
                    Single.error<Pair<Long, Bitmap>>(TimeoutException()).subscribe(it)
                })
    }

    fun release() {
        // With setup failed there is nothing to free but the thread.
        if (!initialized) {
            renderThread.quit()
            return
        }
        // Set at once so decode or cache passes already queued return without touching the codec.
        isDecodeEnd = true
        // Teardown runs on the render thread after work already queued, so the codec and GL
        // objects are freed on the thread that uses them; each step is guarded so one failure does
        // not skip the rest, and the EGL context goes after the renderer.
        renderHandler.post {
            renderHandler.removeCallbacks(decodeRunnable)
            renderHandler.removeCallbacks(cacheRunnable)
            renderHandler.removeCallbacksAndMessages(null)
            try {
                releaseOutputBuffers()
            } catch (ex: Exception) {}
            try {
                mediaCodecHelper.release()
            } catch (ex: Exception) {}
            try {
                pboFrameHolder.destroy()
            } catch (ex: Exception) {}
            try {
                demuxer.release()
            } catch (ex: Exception) {}
            try {
                textureRenderer.release()
            } catch (ex: Exception) {}
            try {
                eglHelper.destroy()
            } catch (ex: Exception) {}
            compositeDisposable.clear()
            renderThread.quit()
        }
    }

    /**
     * Seeks the demuxer and, on success, discards all decode state so decoding restarts there. The
     * retry also moves the shared targetTime, so the request is then matched against the later
     * time; past duration it stops without resetting anything.
     */
    private fun seekTo(targetTime: Long) {
        demuxer.seekTo(targetTime, 0)
        currentSyncTime = demuxer.sampleTime
        if (currentSyncTime < 0) {
            if (targetTime > duration) return
            // No sample found at this position: step forward 10ms and retry
            this.targetTime += 10000
            seekTo(this.targetTime)
        } else {
            // Held buffers belong to the old position and go back to the codec before it is reset.
            releaseOutputBuffers()
            currentDecodedTime = 0
            isReadEnd = false
            isDecodeEnd = false
            mediaCodecHelper.reset()
            pboFrameHolder.reset()
        }
    }

    private fun releaseOutputBuffers() {
        outputBuffers.forEach {
            mediaCodecHelper.releaseOutputBuffer(it, false)
        }
        outputBuffers.clear()
    }

    private val decodeRunnable by lazy {
        Runnable {
            decodeTargetFrame()
        }
    }

    /**
     * Feeds at most one sample, then drains outputs without blocking: frames before the target are
     * dropped unrendered, and the first frame covering or after the target is rendered and emitted
     * with its own time, which may be later than asked. With nothing ready it reposts itself after
     * 1 ms; removing the callback first keeps one pending pass.
     */
    private fun decodeTargetFrame() {
        if (isDecodeEnd) return
        try {
            readInputBuffer()
            var buffer = mediaCodecHelper.dequeueOutputBuffer(0)
            while (buffer != null) {
                if (buffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                    currentDecodedTime = buffer.info.presentationTimeUs
                    if (sameFrame(currentDecodedTime, targetTime) || earlyFrame(currentDecodedTime, targetTime)) {
                        renderOutputBuffer(buffer, true)
                        return
                    } else {
                        mediaCodecHelper.releaseOutputBuffer(buffer, false)
                        buffer = mediaCodecHelper.dequeueOutputBuffer(0)
                    }
                } else {
                    // End of stream fails the waiting request and stops all further decode passes
                    // until a seek.
                    isDecodeEnd = true
                    mediaCodecHelper.releaseOutputBuffer(buffer, false)
                    emitResult(targetTime, throwable = Throwable("end of stream"))
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any codec failure is reported to every waiting emitter.
            emitResult(targetTime, throwable = e)
            return
        }
        renderHandler.removeCallbacks(decodeRunnable)
        renderHandler.postDelayed(decodeRunnable, 1)
    }

    /**
     * Decodes ahead after a frame is delivered. Frames not after targetTime are dropped; a later
     * frame is rendered into pboFrameHolder unless its new frame is already after the target, in
     * which case the buffer is held in outputBuffers. Polling every 1 ms stops at CACHE_SIZE held
     * buffers, and end of stream here notifies no one.
     */
    private fun cacheNextFrame() {
        JalvetecLogger.d("cacheNextFrame")
        if (isDecodeEnd) return
        try {
            readInputBuffer()
            var buffer = mediaCodecHelper.dequeueOutputBuffer(0)
            while (buffer != null) {
                if (buffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                    currentDecodedTime = buffer.info.presentationTimeUs
                    if (earlyFrame(currentDecodedTime, targetTime)) {
                        if (earlyFrame(pboFrameHolder.newFrameTime, targetTime)) {
                            outputBuffers.add(buffer)
                        } else renderOutputBuffer(buffer)
                    } else mediaCodecHelper.releaseOutputBuffer(buffer, false)
                } else {
                    isDecodeEnd = true
                    mediaCodecHelper.releaseOutputBuffer(buffer, false)
                }
                buffer = mediaCodecHelper.dequeueOutputBuffer(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (outputBuffers.size < CACHE_SIZE) {
            renderHandler.removeCallbacks(cacheRunnable)
            renderHandler.postDelayed(cacheRunnable, 1)
        }
    }

    private val cacheRunnable by lazy {
        Runnable {
            cacheNextFrame()
        }
    }

    /**
     * Queues one sample only while input has not ended and fewer than CACHE_SIZE buffers are held,
     * which bounds how far ahead the codec runs. A null input buffer means none is free, so
     * nothing is read or advanced; a read of zero or fewer bytes queues an empty end-of-stream
     * buffer.
     */
    private fun readInputBuffer() {
        if (!isReadEnd && outputBuffers.size < CACHE_SIZE) {
            val flags = demuxer.sampleFlags
            if (flags and MediaCodec.BUFFER_FLAG_KEY_FRAME == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                currentSyncTime = demuxer.sampleTime
            }
            mediaCodecHelper.dequeueInputBuffer()?.also {
                val sampleSize = demuxer.readSampleData(it.buffer, 0)
                if (sampleSize <= 0) {
                    it.size = 0
                    it.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    mediaCodecHelper.queueInputBuffer(it)
                    isReadEnd = true
                } else {
                    it.presentationTime = demuxer.sampleTime
                    it.size = sampleSize
                    it.flags = demuxer.sampleFlags
                    mediaCodecHelper.queueInputBuffer(it)
                    demuxer.advance()
                }

            }
        }
    }

    /**
     * Renders the buffer to the surface, waits for it to reach the texture, draws it and hands it
     * to pboFrameHolder tagged with its presentation time. With emitter true the new frame is
     * fetched and delivered, and a RuntimeException goes to the emitters; otherwise failures are
     * only logged.
     */
    private fun renderOutputBuffer(output: OutputBuffer, emitter: Boolean = false) {
        try {
            mediaCodecHelper.releaseOutputBuffer(output, true)
            textureRenderer.awaitNewImg()
            textureRenderer.draw(true)
            pboFrameHolder.bindPixelBuffer(output.info.presentationTimeUs)
            if (emitter) {
                pboFrameHolder.fetchNewFrame().let { (t, data) -> emitResult(t, data) }
            }
        } catch (e: RuntimeException) {
            JalvetecLogger.e(e, e.message.toString())
            if (emitter) {
                emitResult(targetTime, throwable = e)
            }
        }

    }

    /**
     * Returns to the codec every held buffer whose frame ends at or before targetTime; removal
     * waits until after the loop because the list cannot change while it is iterated.
     */
    private fun refreshData(targetTime: Long) {
        val deleteList = arrayListOf<OutputBuffer>()
        outputBuffers.forEach {
            laterFrame(it.info.presentationTimeUs, targetTime).also { later ->
                if (later) {
                    mediaCodecHelper.releaseOutputBuffer(it, false)
                }
            }.also { later ->
                if (later) {
                    deleteList.add(it)
                }
            }
        }
        deleteList.forEach {
            outputBuffers.remove(it)
        }
    }

    /**
     * A bitmap goes to every waiting emitter and then starts caching ahead; a throwable goes to
     * each as an error. Emitters are cleared either way, so each request is answered once.
     */
    private fun emitResult(time: Long, bitmap: Bitmap? = null, throwable: Throwable? = null) {
        bitmap?.also {
            emitters.forEach { it.onSuccess(Pair(time, bitmap)) }
            cacheNextFrame()
        }
        throwable?.also { emitters.forEach { it.onError(throwable) } }
        emitters.clear()
    }

    /**
     * True when the frame starts after time, so the frame lies beyond the target.
     */
    private fun earlyFrame(frameTime: Long, time: Long): Boolean {
        return time < frameTime - demuxer.firstSampleTime
    }

    /**
     * True when time is at or past the frame's end, so the frame lies wholly before the target.
     */
    private fun laterFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    /**
     * True when time lies from start to end frame lengths after the frame's start, both ends
     * inclusive.
     */
    private fun inFrameRange(frameTime: Long, time: Long, start: Long, end: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * start &&
                time <= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * end
    }

    /**
     * Times are shifted by firstSampleTime: with a first sample at 40,000 and perFrameTime 33,333,
     * the frame at 40,000 covers targets 0 to 33,332.
     */
    private fun sameFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime && time <
                frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    /**
     * Linear scan returning the first held buffer whose frame covers time, or -1.
     */
    private fun indexOf(buffers: ArrayList<OutputBuffer>, time: Long): Int {
        buffers.forEachIndexed { index, outputBuffer ->
            if (sameFrame(outputBuffer.info.presentationTimeUs, time)) {
                return index
            }
        }
        return -1;
    }

    private fun frameIndex(frames: ArrayList<Long>, time: Long): Int {
        System.currentTimeMillis().also {
            val index = frames.binarySearch(time, Comparator { first, second ->
                if (sameFrame(first, second)) 0 else if (laterFrame(first, second)) -1 else 1
            })
            if (index >= 0) {
                return index
            } else {
                JalvetecLogger.d("frame index cost ${System.currentTimeMillis() - it}")
                return -1
            }
        }
    }
}
