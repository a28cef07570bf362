/*
 * Turns a video file into Bitmaps of single frames at requested times. Samples go from the demuxer
 * into a MediaCodec decoder whose output surface belongs to a TextureRenderer; decoded frames are
 * drawn through the shader into an EGL surface and read back through a PBO frame holder. Decoder
 * state is read and written on the private render HandlerThread, because getFrame subscribes on
 * its looper and the decode, cache and release work is posted there. getFrame first tries cached
 * frames, then continues decoding or seeks, and each successful emit starts background decoding of
 * the next couple of frames.
 */
package com.belrelia.mediakit

import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import com.belrelia.egltool.common.EGLHelper
import com.belrelia.egltool.common.TextureRenderer
import com.belrelia.egltool.common.shader.BaseShader
import com.belrelia.egltool.common.shader.Shader
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * getFrame takes milliseconds, while every internal time is in microseconds. A non-positive
 * requestWidth or requestHeight keeps the video's native size.
 */
class VideoKit(
        var path: String,
        var shader: Shader = BaseShader(),
        var requestWidth: Int = -1,
        var requestHeight: Int = -1) {

    private val TAG = javaClass.simpleName

    /**
     * 10 is the highest Java thread priority.
     */
    private val renderThread = HandlerThread("videokit-renderer").apply {
        priority = 10
        start()
    }

    private val renderHandler = Handler(renderThread.looper)

    internal val demuxer by lazy {
        VideoDemuxer.create(path)
    }

    internal val eglHelper by lazy {
        val w: Int
        val h: Int
        // The output keeps the aspect ratio by scaling both sides by the smaller ratio. For
        // example, a 1920x1080 video with a 960x960 request gives scale min(0.5, 0.889) = 0.5, so
        // the output is 960x540. A request that is larger on both sides keeps the native size.
        if ((requestWidth > demuxer.realWidth && requestHeight > demuxer.realHeight)
                || requestWidth <= 0 || requestHeight <= 0) {
            w = demuxer.realWidth
            h = demuxer.realHeight
        } else {
            val scale = min(requestWidth * 1f / demuxer.realWidth, requestHeight * 1f / demuxer.realHeight)
            w = (demuxer.realWidth * scale).toInt()
            h = (demuxer.realHeight * scale).toInt()
        }
        EGLHelper(w, h)
    }

    private val pboFrameHolder by lazy {
        PBOFrameHolder(eglHelper.width, eglHelper.height)
    }

    internal val textureRenderer by lazy {
        TextureRenderer(shader)
    }

    /**
     * The decoder renders into the renderer's surface, so frames are shown by releasing output
     * buffers with render set to true.
     */
    internal val mediaCodecHelper by lazy {
        MediaCodecHelper(demuxer.mediaFormat, textureRenderer.surface)
    }

    val duration: Long by lazy {
        demuxer.duration
    }

    /**
     * Time of the last key-frame sample read. It is used to decide whether the target can be
     * reached without seeking.
     */
    private var currentSyncTime = 0L
    /**
     * Time of the latest decoder output; 0 means nothing has been decoded since the last seek.
     */
    private var currentDecodedTime = 0L
    private var targetTime = 0L

    /**
     * Set once the end-of-stream input buffer has been queued, which stops further reads until a
     * seek.
     */
    private var isReadEnd = false
    private var isDecodeEnd = false

    /**
     * Caps how many decoded buffers are held back, and also stops input reading while the cap is
     * reached.
     */
    private val CACHE_SIZE = 2

    /**
     * Decoded frames held without rendering, so a later request can render them directly.
     */
    private val outputBuffers = arrayListOf<OutputBuffer>()

    private val compositeDisposable = CompositeDisposable()

    private val emitters = arrayListOf<SingleEmitter<Bitmap>>()

    /**
     * A single Runnable instance lets removeCallbacks cancel earlier posts before each repost.
     */
    private val decodeRunnable: Runnable by lazy {
        Runnable { decodeTargetFrame() }
    }

    private val cacheRunnable: Runnable by lazy {
        Runnable { cacheNextFrame() }
    }

    private val initialized: Boolean

    init {
        // Reading demuxer forces its creation here, so an IOException from opening the file marks
        // the instance as uninitialized. The initial sync time is posted so that it is written on
        // the render thread.
        initialized = try {
            demuxer?.run {
                renderHandler.post {
                    // start decoding from the demuxer's current sample
                    currentSyncTime = sampleTime
                    currentDecodedTime = 0
                }
            }
            true
        } catch (e: IOException) {
            Logger.t(TAG).e(e, e.message.toString())
            false
        }
    }

    /**
     * The doOnSubscribe block runs on the render looper just before the create block, so
     * targetTime already holds time * 1000 when the cache checks run.
     */
    fun getFrame(time: Long): Single<Bitmap> {
        val start = System.currentTimeMillis()
        return Single.create<Bitmap> { emitter ->
            Logger.t(TAG).d("frame target $time" +
                    " current sampleTime ${demuxer.sampleTime}")
            val begin = System.currentTimeMillis()
            emitters.removeAll { it.isDisposed }
            emitters.add(emitter)
            // doOnSubscribe clears the list whenever the target changes, so a second emitter here
            // asks for the same target. emitResult delivers to every emitter, so it still gets the
            // pending result.
            if (emitters.size > 1) {
                Logger.t(TAG).e("emitters size err")
            } else {
                // Drops held buffers that end at or before the target, so they cannot be picked
                // over a later frame.
                refreshData(targetTime)
                val preSyncTime = demuxer.preSyncTime(targetTime)
                if (pboFrameHolder.oldFrameTime != -1L && sameFrame(pboFrameHolder.oldFrameTime, targetTime)) {
                    Logger.t(TAG).d("frame case cache in pbo")
                    emitResult(pboFrameHolder.fetchFrame())
                } else if (pboFrameHolder.newFrameTime != -1L && sameFrame(pboFrameHolder.newFrameTime, targetTime)) {
                    Logger.t(TAG).d("frame case cache in new pbo")
                    emitResult(pboFrameHolder.fetchNewFrame())
                } else {
                    val index = outputBuffers.indexOf(targetTime)
                    if (index != -1) {
                        Logger.t(TAG).d("frame case cache in output buffer")
                        val outputBuffer = outputBuffers[index]
                        outputBuffers.remove(outputBuffer)
                        renderOutputBuffer(outputBuffer, true)
                    } else if (currentDecodedTime != 0L
                            && inFrameRange(currentDecodedTime, targetTime, 0, 6)) {
                        Logger.t(TAG).d("frame case continue decode frame range")
                        decodeTargetFrame()
                    } else if ((preSyncTime < demuxer.sampleTime && preSyncTime >= currentSyncTime)
                            && !earlyFrame(currentDecodedTime, targetTime)) {
                        Logger.t(TAG).d("frame case continue decode")
                        decodeTargetFrame()
                    } else {
                        Logger.t(TAG).d("frame case init decode")
                        seekTo(targetTime)
                        decodeTargetFrame()
                    }
                }
            }
            val decodeFrame = System.currentTimeMillis() - begin
            Logger.t(TAG).d("decode frame cost $decodeFrame , get frame cost ${System.currentTimeMillis() - start}" +
                    ", outputBuffers ${outputBuffers.size}")
        }.doOnSubscribe { d ->
            if (emitters.isEmpty() || targetTime != time * 1000) {
                compositeDisposable.clear()
                emitters.clear()
                renderHandler.removeCallbacks(cacheRunnable)
            }
            targetTime = time * 1000
            compositeDisposable.add(d)
        }.subscribeOn(AndroidSchedulers.from(renderThread.looper))
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(3, TimeUnit.SECONDS, AndroidSchedulers.from(renderThread.looper), SingleSource {
                    Logger.t(TAG).d("getFrame timeout")
                    renderHandler.removeCallbacks(cacheRunnable)
                    renderHandler.removeCallbacks(decodeRunnable)
                    renderHandler.removeCallbacksAndMessages(null)
                    it.onError(Throwable("timeout"))
                })
    }

    /**
     * isDecodeEnd is set at once, so already queued decode or cache runnables return early.
     * Teardown is posted so that it runs after current render-thread work, and held buffers go
     * back to the codec before the codec is released.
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

    private fun seekTo(targetTime: Long) {
        demuxer.seekTo(targetTime, 0)
        currentSyncTime = demuxer.sampleTime
        // A negative sample time means nothing was found at that position. The shared targetTime
        // is moved 10000 µs later and the seek retried until it passes the duration; for example,
        // 5_000_000 becomes 5_010_000.
        if (currentSyncTime < 0) {
            if (targetTime > duration) return

            this.targetTime += 10000
            seekTo(this.targetTime)
        } else {
            // Decoder, cache and PBO state from before the seek is no longer valid, so it is all
            // reset.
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

    /**
     * Queues at most one sample per call and drains the available output. Frames that end before
     * the target are discarded; the first frame that covers or follows the target is rendered and
     * emitted. With no output yet, the method posts itself again after 1 ms.
     */
    internal fun decodeTargetFrame() {
        if (isDecodeEnd) return
        readInputBuffer()
        var outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0)
        while (outputBuffer != null) {
            if ((outputBuffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                currentDecodedTime = outputBuffer.info.presentationTimeUs
                if (!sameFrame(currentDecodedTime, targetTime)
                        && !earlyFrame(currentDecodedTime, targetTime)) {
                    mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                    outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0)
                } else {
                    renderOutputBuffer(outputBuffer, true)
                    return
                }
            } else {
                // End of stream fails the pending request, because no frame at or after the target
                // can arrive.
                isDecodeEnd = true
                mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                emitResult(throwable = Throwable("end of stream"))
                return
            }
        }
        renderHandler.removeCallbacks(decodeRunnable)
        renderHandler.postDelayed(decodeRunnable, 1)
    }

    /**
     * Prefetches frames after an emit. A frame past the target is rendered into the PBO when its
     * new slot does not yet hold such a frame (newFrameTime -1 counts as empty); otherwise the
     * buffer is held. Frames up to the target are released.
     */
    internal fun cacheNextFrame() {
        Logger.t(TAG).d("cacheNextFrame")
        if (isDecodeEnd) return

        readInputBuffer()
        var outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0)
        while (outputBuffer != null) {
            if ((outputBuffer.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                currentDecodedTime = outputBuffer.info.presentationTimeUs
                if (earlyFrame(currentDecodedTime, targetTime)) {
                    if (earlyFrame(pboFrameHolder.newFrameTime, targetTime)) {
                        outputBuffers.add(outputBuffer)
                    } else {
                        renderOutputBuffer(outputBuffer)
                    }
                } else {
                    mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
                }
            } else {
                isDecodeEnd = true
                mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
            }
            outputBuffer = mediaCodecHelper.dequeueOutputBuffer(0)
        }
        // Repeats every 1 ms until CACHE_SIZE buffers are held.
        if (outputBuffers.size < CACHE_SIZE) {
            renderHandler.removeCallbacks(cacheRunnable)
            renderHandler.postDelayed(cacheRunnable, 1)
        }
    }

    private fun readInputBuffer() {
        if (!isReadEnd && outputBuffers.size < CACHE_SIZE) {
            // Records the sync time when the next sample to read is a key frame.
            if ((demuxer.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME) == 1) {
                currentSyncTime = demuxer.sampleTime
            }
            // No free input buffer means no sample is read this round; the next decode or cache
            // pass tries again.
            val inputBuffer = mediaCodecHelper.dequeueInputBuffer()
            if (inputBuffer != null) {
                val size = demuxer.readSampleData(inputBuffer.buffer, 0)
                // A read of zero or less is treated as end of input and signalled to the decoder
                // with an empty end-of-stream buffer.
                if (size <= 0) {
                    inputBuffer.size = 0
                    inputBuffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    mediaCodecHelper.queueInputBuffer(inputBuffer)
                    isReadEnd = true
                } else {
                    // The timestamp and flags are read before advance moves the demuxer to the
                    // next sample.
                    inputBuffer.presentationTime = demuxer.sampleTime
                    inputBuffer.size = size
                    inputBuffer.flags = demuxer.sampleFlags
                    mediaCodecHelper.queueInputBuffer(inputBuffer)
                    demuxer.advance()
                }
            }
        }
    }

    /**
     * Sends the buffer to the surface, waits for it to reach the texture, draws it and records it
     * in the PBO holder under its timestamp. Only callers with emitter set get the Bitmap or the
     * error.
     */
    private fun renderOutputBuffer(outputBuffer: OutputBuffer, emitter: Boolean = false) {
        mediaCodecHelper.releaseOutputBuffer(outputBuffer, true)
        try {
            textureRenderer.awaitNewImg()
            textureRenderer.draw(true)
            pboFrameHolder.bindPixelBuffer(outputBuffer.info.presentationTimeUs)
            if (emitter) {
                emitResult(pboFrameHolder.fetchNewFrame())
            }
        } catch (e: RuntimeException) {
            Logger.t(TAG).e(e, e.message.toString())
            if (emitter) {
                emitResult(throwable = e)
            }
        }
    }

    /**
     * With perFrameTime 33333 and firstSampleTime 0, a buffer at 1_000_000 ends at 1_033_333, so a
     * target of 1_040_000 releases it. Matches are collected first and removed after the loop
     * ends.
     */
    private fun refreshData(targetTime: Long) {
        val best = arrayListOf<OutputBuffer>()
        val iterator = outputBuffers.iterator()
        while (iterator.hasNext()) {
            val outputBuffer = iterator.next()
            val later = laterFrame(outputBuffer.info.presentationTimeUs, targetTime)
            if (later) {
                mediaCodecHelper.releaseOutputBuffer(outputBuffer, false)
            }
            if (later) {
                best.add(outputBuffer)
            }
        }
        best.forEach {
            outputBuffers.remove(it)
        }
    }

    /**
     * A success also starts prefetching through cacheNextFrame. The list is cleared in both cases,
     * so each emitter is answered at most once.
     */
    private fun emitResult(bitmap: Bitmap? = null, throwable: Throwable? = null) {
        bitmap?.run {
            emitters.forEach {
                it.onSuccess(this)
            }
            cacheNextFrame()
        }
        throwable?.run {
            emitters.forEach {
                it.onError(this)
            }
        }
        emitters.clear()
    }

    /**
     * True when the requested time lies before the frame starts. Subtracting firstSampleTime puts
     * frame times on a timeline that starts at zero.
     */
    private fun earlyFrame(frameTime: Long, time: Long): Boolean {
        return time < frameTime - demuxer.firstSampleTime
    }

    private fun laterFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    private fun inFrameRange(frameTime: Long, time: Long, start: Long, end: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * start
                && time <= frameTime - demuxer.firstSampleTime + demuxer.perFrameTime * end
    }

    /**
     * The frame covers the half-open window [start, start + perFrameTime).
     */
    private fun sameFrame(frameTime: Long, time: Long):Boolean {
        return time >= frameTime - demuxer.firstSampleTime
                && time < frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    /**
     * Linear scan that returns the first held buffer covering the time.
     */
    private fun ArrayList<OutputBuffer>.indexOf(time: Long): Int {
        forEachIndexed { index, outputBuffer ->
            if (sameFrame(outputBuffer.info.presentationTimeUs, time))
                return index
        }
        return -1
    }

    /**
     * Kotlin's binarySearch passes the list element as o1 and the key as o2. -1 means the
     * element's frame ends before the key, so the search moves right; the list must be sorted
     * ascending. A miss returns -1 instead of an insertion point.
     */
    private fun ArrayList<Long>.frameIndex(time: Long): Int {
        val start = System.currentTimeMillis()
        val binarySearch = binarySearch(time, Comparator { o1, o2 ->
            if (sameFrame(o1, o2)) 0
            else if (laterFrame(o1, o2)) -1
            else 1
        })
        if (binarySearch >= 0) return binarySearch

        val cost = System.currentTimeMillis() - start
        Logger.t(TAG).d("frame index cost ${cost}")
        return -1
    }
}
