/*
 * Decodes frames of a single video file on demand and hands them back as bitmaps through RxJava
 * Singles. All decoding state is touched only on one dedicated render thread: getFrame subscribes
 * there, then answers from the pixel-buffer holder, from a small cache of decoded output buffers,
 * or by feeding the codec (seeking first when the target is out of reach). A rendered output
 * buffer goes through the texture renderer into the pixel-buffer holder, which yields the bitmap.
 * After each successful result the next frames are prefetched, and release tears everything down
 * on the same thread.
 */
package com.jalvetec.mediakit

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Handler
import android.os.HandlerThread
import android.util.Size

import com.jalvetec.egltools.gl.common.TextureRenderer
import com.jalvetec.egltools.gl.shader.BaseShader
import com.jalvetec.egltools.gl.shader.Shader
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Comparator
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A non-positive requestWidth or requestHeight (the default is -1) keeps the video's own size.
 */
class VideoKit(var path: String, var shader: Shader = BaseShader(),
               var requestWidth: Int = -1, var requestHeight: Int = -1) {
    private val TAG = this::class.java.simpleName
    /**
     * Every codec, EGL and cache operation is posted to this thread's looper, so the mutable
     * fields below need no locking.
     */
    private val renderThread = HandlerThread("videokit-renderer").apply {
        priority = Thread.MAX_PRIORITY
        start()
    }
    private val renderHandler = Handler(renderThread.looper)
    /**
     * Lazy, but first touched by the initialized initializer during construction, so a bad path
     * fails there.
     */
    internal val demuxer: VideoDemuxer by lazy {
        VideoDemuxer.create(path)
    }

    /**
     * Scales down to fit the request while keeping the aspect ratio. Example: a 1920x1080 video
     * with a 960x960 request gives scale min(0.5, 0.889) = 0.5, so 960x540. With a 3840x2160
     * request neither side is at or below the real size, so 1920x1080 is kept.
     */
    private val frameSize: Size by lazy {
        val (width, height) = if ((requestWidth <= demuxer.realWidth || requestHeight <= demuxer.realHeight)
                && requestWidth > 0 && requestHeight > 0) {
            val scale = minOf(requestWidth * 1f / demuxer.realWidth, requestHeight * 1f / demuxer.realHeight)
            (demuxer.realWidth * scale).toInt() to (demuxer.realHeight * scale).toInt()
        } else demuxer.realWidth to demuxer.realHeight
        Size(width, height)
    }

    /**
     * Uses the same size rule as frameSize. It is first created inside the setup posted to the
     * render thread, so its EGL context belongs to that thread.
     */
    internal val eglHelper: KitEGLHelper by lazy {
        val (width, height) = if ((requestWidth <= demuxer.realWidth || requestHeight <= demuxer.realHeight)
                && requestWidth > 0 && requestHeight > 0) {
            val scale = minOf(requestWidth * 1f / demuxer.realWidth, requestHeight * 1f / demuxer.realHeight)
            (demuxer.realWidth * scale).toInt() to (demuxer.realHeight * scale).toInt()
        } else demuxer.realWidth to demuxer.realHeight
        KitEGLHelper(width, height)
    }
    private val pboFrameHolder: PBOFrameHolder by lazy {
        PBOFrameHolder(frameSize.width, frameSize.height)
    }
    internal val textureRenderer: TextureRenderer by lazy {
        TextureRenderer(shader)
    }
    /**
     * The codec decodes straight into the texture renderer's surface, so releasing a buffer with
     * render=true produces a texture rather than CPU bytes.
     */
    internal val mediaCodecHelper: MediaCodecHelper by lazy {
        MediaCodecHelper(demuxer.mediaFormat, textureRenderer.surface)
    }
    val duration: Long by lazy { demuxer.duration }
    /**
     * Caps how many decoded output buffers are held back. readInputBuffer stops feeding the codec
     * once the cap is reached.
     */
    private val CACHE_SIZE = 2
    /**
     * Decoded but not yet rendered buffers, in decode order. Each must eventually be released back
     * to the codec.
     */
    private val outputBuffers = arrayListOf<OutputBuffer>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * The µs sample time of the latest sync sample seen. It is used to decide whether decoding
     * forward can reach a target without a seek.
     */
    private var currentSyncTime = 0L
    private var currentDecodedTime = 0L
    private var targetTime = 0L
    /**
     * Subscribers waiting on the current targetTime. A single decode answers all of them at once
     * in emitResult.
     */
    private val emitters = arrayListOf<SingleEmitter<Pair<Long, Bitmap?>>>()

    /**
     * Reading demuxer here forces it to be created, so an unreadable file is caught and logged.
     * EGL and renderer setup is posted so it runs on the render thread, not the caller's.
     */
    private val initialized = try {
        demuxer.run {
            renderHandler.post {
                eglHelper.setDefaultFrameSize(frameSize.width, frameSize.height)
                eglHelper.makeCurrent()
                textureRenderer.init()
            }
        }
        true
    } catch (e: Exception) {
        JalvetecLogger.t(TAG)
        JalvetecLogger.e(e, e.message.toString())
        false
    }

    /**
     * time is in milliseconds and is multiplied by 1000 to match the codec's microsecond
     * timestamps. Subscription runs on the render thread, results are observed on the main thread,
     * and after 5 seconds a TimeoutException is delivered.
     */
    fun getFrame(time: Long): Single<Pair<Long, Bitmap?>> {
        return Single.create<Pair<Long, Bitmap?>> {
            System.currentTimeMillis()
            // Only the first live emitter starts work. Later ones for the same target just wait
            // for emitResult.
            emitters.removeAll { it.isDisposed }
            emitters.add(it)
            if (emitters.size <= 1) {
                // Drops cached buffers whose frame span ends at or before the target before the
                // cache is searched.
                refreshData(targetTime)
                val syncTime = demuxer.preSyncTime(targetTime)
                // The oldFrameTime -1 check means the holder has no frame stored, so the time
                // comparison is skipped.
                if (pboFrameHolder.oldFrameTime != -1L && sameFrame(pboFrameHolder.oldFrameTime, targetTime)) {
                    with(pboFrameHolder.fetchFrame()) {
                        emitResult(first, second)
                    }
                } else if (pboFrameHolder.newFrameTime != -1L && sameFrame(pboFrameHolder.newFrameTime, targetTime)) {
                    with(pboFrameHolder.fetchNewFrame()) {
                        emitResult(first, second)
                    }
                } else {
                    val index = outputBuffers.indexOf(targetTime)
                    if (index != -1) {
                        renderOutputBuffer(outputBuffers.removeAt(index), true)
                    } else {
                        when {
                            // Decodes forward when the target lies 0 to 6 frame periods past the
                            // last decoded frame. Example: decoded 100000 µs with a 33333 µs
                            // period, first sample at 0, accepts targets from 100000 to 299998.
                            currentDecodedTime != 0L && inFrameRange(currentDecodedTime, targetTime, 0, 6) -> {
                                decodeTargetFrame()
                            }
                            // Decodes forward when the sync sample before the target is still
                            // ahead of the extractor but not before the current sync point, and
                            // the target is not before the last decoded frame. Otherwise it seeks.
                            syncTime < demuxer.sampleTime && syncTime >= currentSyncTime && !earlyFrame(currentDecodedTime, targetTime) -> decodeTargetFrame()
                            else -> {
                                seekTo(targetTime)
                                decodeTargetFrame()
                            }
                        }
                    }
                }
            }
            System.currentTimeMillis()
        }.doOnSubscribe {
            // A new target, or no one waiting, cancels earlier requests and pending prefetching. A
            // repeat of the same target joins the requests already in flight.
            if (emitters.isEmpty() || targetTime != time * 1000) {
                compositeDisposable.clear()
                emitters.clear()
                renderHandler.removeCallbacks(cacheRunnable)
            }
            targetTime = time * 1000
            compositeDisposable.add(it)
        }.subscribeOn(AndroidSchedulers.from(renderThread.looper))
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS, AndroidSchedulers.from(renderThread.looper), SingleSource<Pair<Long, Bitmap?>> {
                    renderHandler.removeCallbacks(cacheRunnable)
                    renderHandler.removeCallbacks(decodeRunnable)
                    renderHandler.removeCallbacksAndMessages(null)
                    emitters.clear()
                    Single.error<Pair<Long, Bitmap?>>(TimeoutException()).subscribe(it)
                })
    }

    private val decodeRunnable: Runnable by lazy {
        Runnable {
            decodeTargetFrame()
        }
    }
    private val cacheRunnable: Runnable by lazy {
        Runnable {
            cacheNextFrame()
        }
    }

    private var isDecodeEnd = false
    private var isReadEnd = false
    /**
     * isDecodeEnd is set at once so that decode or cache steps already queued return early. The
     * rest is posted so teardown runs on the thread that owns the codec and EGL context.
     */
    fun release() {
        if (!initialized) {
            renderThread.quit()
            return
        }
        isDecodeEnd = true
        renderHandler.post {
            renderHandler.removeCallbacks(decodeRunnable)
            renderHandler.removeCallbacks(cacheRunnable)
            renderHandler.removeCallbacksAndMessages(null)
            // Held buffers go back to the codec before the codec itself is released. The EGL
            // helper is destroyed last, after the GL users are released.
            releaseOutputBuffers()
            mediaCodecHelper.release()
            pboFrameHolder.destroy()
            demuxer.release()
            textureRenderer.release()
            eglHelper.destroy()
            compositeDisposable.clear()
            renderThread.quit()
        }
    }

    /**
     * targetTime is in µs. A negative sampleTime after seeking means the extractor found no sample
     * there.
     */
    private fun seekTo(targetTime: Long) {
        demuxer.seekTo(targetTime, 0)
        currentSyncTime = demuxer.sampleTime
        if (currentSyncTime < 0) {
            if (targetTime > duration) return
            // No sample at this position; step the target forward and retry
            this.targetTime += 10 * 1000L
            // This recurses with the advanced field value rather than the parameter, and stops
            // once the parameter exceeds duration.
            seekTo(this.targetTime)
        } else {
            // After a successful seek, all decode progress is reset: cached buffers, decoded time,
            // end flags, the codec and the pixel-buffer holder, so stale frames are never matched.
            releaseOutputBuffers()
            currentDecodedTime = 0L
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

    /**
     * Feeds at most one sample, then drains every ready output. Frames before the target are
     * dropped unrendered. The first frame covering or past the target is rendered and emitted.
     */
    internal fun decodeTargetFrame() {
        if (isDecodeEnd) return
        readInputBuffer()
        var outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0L)
        while (outputBuffer != null) {
            // A decoded end of stream fails the waiting emitters instead of leaving them to the
            // timeout.
            if (outputBuffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                isDecodeEnd = true
                mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                emitResult(targetTime, throwable = Throwable("end of stream"))
                return
            } else {
                currentDecodedTime = outputBuffer.info.presentationTimeUs
                if (sameFrame(currentDecodedTime, targetTime) || earlyFrame(currentDecodedTime, targetTime)) {
                    renderOutputBuffer(outputBuffer, true)
                    return
                } else {
                    mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                    outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0L)
                }
            }
        }
        // If no output reached the target yet, this step is re-posted 1 ms later. The
        // removeCallbacks call beforehand keeps only one pending copy.
        renderHandler.removeCallbacks(decodeRunnable)
        renderHandler.postDelayed(decodeRunnable, 1L)
    }

    /**
     * Prefetches frames after the current target once a result has been emitted.
     */
    internal fun cacheNextFrame() {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("cacheNextFrame")
        if (isDecodeEnd) return
        readInputBuffer()
        var outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0L)
        while (outputBuffer != null) {
            if (outputBuffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                isDecodeEnd = true
                mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
            } else {
                currentDecodedTime = outputBuffer.info.presentationTimeUs
                // Outputs past the target are kept: the first one goes into the pixel-buffer
                // holder while its new frame is not past the target, and later ones are parked in
                // outputBuffers. Other outputs are dropped.
                if (earlyFrame(currentDecodedTime, targetTime)) {
                    if (earlyFrame(pboFrameHolder.newFrameTime, targetTime)) {
                        outputBuffers.add(outputBuffer)
                    } else {
                        renderOutputBuffer(outputBuffer)
                    }
                } else {
                    mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                }
            }
            outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0L)
        }
        // Keeps polling every 1 ms until CACHE_SIZE buffers are parked or decoding ends.
        if (outputBuffers.size < CACHE_SIZE) {
            renderHandler.removeCallbacks(cacheRunnable)
            renderHandler.postDelayed(cacheRunnable, 1L)
        }
    }

    private fun readInputBuffer() {
        // Reading stops while the cache is full, which keeps the codec from decoding further
        // ahead.
        if (isReadEnd || outputBuffers.size >= CACHE_SIZE) return
        val sampleFlags = demuxer.sampleFlags
        // Kotlin's infix and binds tighter than ==, so this tests the sync bit.
        if (sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC == 1) {
            currentSyncTime = demuxer.sampleTime
        }
        val inputBuffer = mediaCodecHelper.dequeueInputBuffer()
        if (inputBuffer != null) {
            val byteSize = demuxer.readSampleData(inputBuffer.buffer, 0)
            // A read of zero or fewer bytes means no samples remain, so an empty end-of-stream
            // buffer is queued, and it is queued only once.
            if (byteSize <= 0) {
                inputBuffer.apply {
                    size = 0
                    flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                }
                mediaCodecHelper.queueInputBuffer(inputBuffer)
                isReadEnd = true
            } else {
                inputBuffer.apply {
                    presentationTime = demuxer.sampleTime
                    size = byteSize
                    flags = demuxer.sampleFlags
                }
                mediaCodecHelper.queueInputBuffer(inputBuffer)
                // The extractor is advanced only after a sample was actually queued. If no input
                // buffer is free, the same sample is retried on the next call.
                demuxer.advance()
            }
        }
    }

    private fun renderOutputBuffer(outputBuffer: OutputBuffer, emitter: Boolean = false) {
        // Rendering to the surface must come before awaitNewImg, which waits for that image to
        // reach the texture.
        mediaCodecHelper.releaseOutputBuffer(outputBuffer, true)
        try {
            textureRenderer.awaitNewImg()
            textureRenderer.draw(true)
            // Stores the drawn frame in the pixel-buffer holder under its presentation time, which
            // the oldFrameTime and newFrameTime checks compare against.
            pboFrameHolder.bindPixelBuffer(outputBuffer.info.presentationTimeUs)
            if (emitter) {
                with(pboFrameHolder.fetchNewFrame()) {
                    emitResult(this.first, this.second)
                }
            }
        } catch (e: RuntimeException) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.e(e, e.message.toString())
            if (emitter) {
                emitResult(targetTime, throwable = e)
            }
        }
    }

    private fun refreshData(targetTime: Long) {
        val toDiscard = ArrayList<OutputBuffer>()
        outputBuffers.forEach {
            // The buffer counts when the target is at or past the end of its frame span, i.e. the
            // frame lies wholly before the target.
            val isLaterFrame = laterFrame(it.info.presentationTimeUs, targetTime)
            if (isLaterFrame) {
                mediaCodecHelper.releaseOutputBuffer(it, false)
            }
            if (isLaterFrame) {
                toDiscard.add(it)
            }
        }
        toDiscard.forEach {
            outputBuffers.remove(it)
        }
    }

    /**
     * The emitter list is cleared in every case, so each request is answered at most once.
     */
    private fun emitResult(time: Long, bitmap: Bitmap? = null, throwable: Throwable? = null) {
        if (bitmap != null) {
            emitters.forEach {
                it.onSuccess(time to bitmap)
            }
            // A successful result starts prefetching the frames after it.
            cacheNextFrame()
        }
        if (throwable != null) {
            emitters.forEach {
                it.onError(throwable)
            }
        }
        emitters.clear()
    }

    /**
     * True when the frame starts after time. Timestamps are shifted by firstSampleTime so that
     * time counts from zero.
     */
    private fun earlyFrame(frameTime: Long, time: Long): Boolean {
        return time < frameTime - demuxer.firstSampleTime
    }

    /**
     * True when time is at or beyond the end of the frame's span of one perFrameTime.
     */
    private fun laterFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    /**
     * start and end are counted in frame periods from the shifted frame start, and both bounds are
     * inclusive.
     */
    private fun inFrameRange(frameTime: Long, time: Long, start: Long, end: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * start
                && time <= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * end
    }

    /**
     * A half-open span. Example: first sample 0, period 33333, frame 66666 covers targets 66666 to
     * 99998.
     */
    private fun sameFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime && time < frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    /**
     * Returns the first cached buffer whose frame covers time, or -1 if none does.
     */
    private fun ArrayList<OutputBuffer>.indexOf(time: Long): Int {
        for (index in 0 until size) {
            if (sameFrame(this[index].info.presentationTimeUs, time)) return index
        }
        return -1
    }

    private fun ArrayList<Long>.frameIndex(time: Long): Int {
        val start = System.currentTimeMillis()
        // The list must be sorted by time. The comparator returns 0 when the frame covers the key
        // and -1 when the key lies past the frame, so the search moves toward later elements. On a
        // miss it logs the elapsed milliseconds and returns -1.
        val index = binarySearch(time, Comparator { a, b ->
            when {
                sameFrame(a, b) -> 0
                laterFrame(a, b) -> -1
                else -> 1
            }
        })
        return if (index >= 0) {
            index
        } else {
            val cost = System.currentTimeMillis() - start
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("frame index cost $cost")
            -1
        }
    }
}
