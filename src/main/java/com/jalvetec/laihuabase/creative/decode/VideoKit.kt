/*
 * Decodes a video file on a dedicated render thread and hands back single frames as Bitmaps for
 * requested times in milliseconds. The demuxer feeds MediaCodec, whose output goes to the
 * TextureRenderer surface, and frames are drawn and captured through PBOFrameHolder. getFrame
 * picks one of five ways to answer: reuse a captured frame, use a cached output buffer, wait for a
 * sample already in the codec, read on in the current GOP, or seek to the previous sync sample.
 * internalDecode then keeps reposting itself until the pending requests are answered. All mutable
 * state is touched only on the render thread, because subscription callbacks and the decode loop
 * both run on its looper.
 */
package com.jalvetec.laihuabase.creative.decode

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Handler
import android.os.HandlerThread
import com.belrelia.egltool.common.EGLHelper
import com.belrelia.egltool.common.TextureRenderer
import com.belrelia.mediakit.MediaCodecHelper
import com.belrelia.mediakit.OutputBuffer
import com.belrelia.mediakit.PBOFrameHolder
import com.belrelia.mediakit.VideoDemuxer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * width and height size the EGL surface and, through it, the PBO buffers; path is opened by the
 * demuxer during construction.
 */
class VideoKit(path: String, width: Int, height: Int) {
    /**
     * Codec, GL and bookkeeping calls all run on this thread, so the lists and flags below need no
     * locking.
     */
    private val renderThread = HandlerThread("render").apply {
        priority = Thread.MAX_PRIORITY
        start()
    }
    private val renderHandler = Handler(renderThread.looper)

    private val demuxer: VideoDemuxer = VideoDemuxer.create(path)
    /**
     * The GL helpers are lazy so that the init block can create them on the render thread after
     * the EGL context is current.
     */
    private val eglHelper: EGLHelper by lazy { EGLHelper(width, height) }
    private val textureRenderer: TextureRenderer by lazy { TextureRenderer() }
    private val mediaCodecHelper: MediaCodecHelper by lazy {
        // The codec decodes straight into the renderer's surface, so the renderer must exist
        // before the codec does.
        MediaCodecHelper(demuxer.mediaFormat, textureRenderer.surface)
    }
    private val pboFrameHolder by lazy { PBOFrameHolder(eglHelper.width, eglHelper.height) }

    val duration: Long by lazy {
        demuxer.duration
    }

    /**
     * Requested time in microseconds (milliseconds times 1000), compared with presentationTimeUs.
     */
    private var targetTime = 0L

    /**
     * Timestamp of the sync sample that starts the GOP being read.
     */
    private var currentSyncTime = 0L

    /**
     * decodingSamples holds timestamps queued to the codec but not yet output; decodedSamples
     * holds those output from the current GOP.
     */
    private val decodingSamples = arrayListOf<Long>()
    private val decodedSamples = arrayListOf<Long>()

    /**
     * Decoded frames that lie after the target, kept unrendered for later requests.
     */
    private val outputBuffers = arrayListOf<OutputBuffer>()

    /**
     * isReadEnd is set once the end-of-stream input is queued, isEnd once it comes out;
     * waitingNextFrame means a target frame is bound and the request waits for the following
     * frame.
     */
    private var isReadEnd = false
    private var isEnd = false
    private var waitingNextFrame = false

    private val compositeDisposable = CompositeDisposable()

    /**
     * Subscribers waiting for the current targetTime; they all receive the same Bitmap.
     */
    private val emitters = arrayListOf<SingleEmitter<Bitmap>>()

    init {
        // Touching textureRenderer here creates it while the context is current, before the codec
        // reads its surface.
        renderHandler.post {
            eglHelper.makeCurrent()
            textureRenderer
            mediaCodecHelper.start()
        }
    }

    private var tempTime = 0L
    /**
     * The create body runs after doOnSubscribe, both on the render thread, so it reads the
     * targetTime set there rather than time.
     */
    fun getFrame(time: Long): Single<Bitmap> {
        var clickTime = System.currentTimeMillis()
        return Single.create<Bitmap> {
            val currentTime = System.currentTimeMillis()
            clickTime = currentTime
            // Only the first waiting subscriber starts work; later ones for the same time join the
            // list and get the same emitResult.
            if (emitters.size == 0) {
                emitters.add(it)
                val preSyncTime = demuxer.preSyncTime(targetTime)
                when {
                    // Cases go from cheapest to dearest: a frame already captured in the PBO, a
                    // cached output buffer, a sample still in the codec, a target reachable in the
                    // current GOP, and finally a seek.
                    pboFrameHolder.oldFrameTime != -1L && sameFrame(pboFrameHolder.oldFrameTime, targetTime) -> {
                        refreshData(targetTime)
                        internalDecode()
                        emitResult(pboFrameHolder.fetchFrame())
                    }
                    // The new PBO frame is the target, so it is answered like a freshly rendered
                    // target: the next frame is rendered before anything is emitted.
                    pboFrameHolder.newFrameTime != -1L && sameFrame(pboFrameHolder.newFrameTime, targetTime) -> {
                        refreshData(targetTime)
                        internalDecode()
                        tryRenderNext()
                    }
                    // The work happens inside this condition, so its branch body is empty; true
                    // ends the when.
                    indexOf(outputBuffers, targetTime).let { index ->
                        if (index == -1) {
                            return@let false
                        } else {
                            val outputBuffer = outputBuffers[index]
                            refreshData(targetTime)
                            outputBuffers.remove(outputBuffer)
                            renderTargetFrame(outputBuffer)
                            internalDecode()
                            return@let true
                        }
                    } -> {

                    }
                    // The target is already queued to the codec; handleOutputBuffer renders it
                    // when it comes out.
                    frameIndex(decodingSamples, targetTime) != -1 -> {
                        refreshData(targetTime)
                        internalDecode()
                    }
                    // The target's sync point lies in the GOP being read, the reader is already
                    // past it, and the target has not been output from this GOP, so reading on
                    // reaches it without a seek.
                    preSyncTime < demuxer.sampleTime
                            && preSyncTime >= currentSyncTime
                            && frameIndex(decodedSamples, targetTime) == -1 -> {
                        refreshData(targetTime)
                        internalDecode()
                    }
                    else -> {
                        // Otherwise seek back to the sync sample and decode from a reset codec.
                        initDecode(targetTime)
                    }
                }
            } else {
                emitters.add(it)
            }
            val cost = System.currentTimeMillis()
        }.doOnSubscribe {
            // A request for another time, or with none pending, disposes earlier subscriptions,
            // cancels the queued decode step and the wait for a next frame; a request for the same
            // time joins them.
            if (emitters.isEmpty() || targetTime != time * 1000) {
                compositeDisposable.clear()
                renderHandler.removeCallbacks(renderRunnable)
                emitters.clear()
                waitingNextFrame = false
            }
            targetTime = time * 1000
            compositeDisposable.add(it)
        }
            .subscribeOn(AndroidSchedulers.from(renderThread.looper))
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun emitResult(bitmap: Bitmap) {
        emitters.forEach {
            it.onSuccess(bitmap)
        }
        emitters.clear()
    }

    /**
     * A single instance, so removeCallbacks can cancel a queued step before a new one is posted.
     */
    private val renderRunnable by lazy {
        Runnable { internalDecode() }
    }

    /**
     * 此方法确保一定会有数据解码可以被解码，否则当前调用方法无法完成
     * 解码到合适的数据返回，或解码到结尾直接返回。
     */
    private fun internalDecode() {
        val mediaExtractor = demuxer
        if (!isEnd) {
            // At most one sample is fed per call, and only while fewer than CACHE_SIZE decoded
            // frames are held, so the codec cannot run far past the target.
            if (!isReadEnd && outputBuffers.size < CACHE_SIZE) {
                if (mediaExtractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC == MediaExtractor.SAMPLE_FLAG_SYNC) {
                    //在此处跟新同步时间点以及清理上个GOP解码的数据
                    currentSyncTime = mediaExtractor.sampleTime
                    decodedSamples.clear()
                }
                // A null input buffer means none is free; the call then only drains output.
                mediaCodecHelper.dequeueInputBuffer()?.also {
                    val sampleSize = mediaExtractor.readSampleData(it.buffer, 0)
                    if (sampleSize <= 0) {
                        //读取完毕，eos标记放入解码器inputBuffer。注意size need to be 0
                        isReadEnd = true
                        it.size = 0
                        it.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        mediaCodecHelper.queueInputBuffer(it)
                    } else {
                        it.presentationTime = mediaExtractor.sampleTime
                        it.size = sampleSize
                        it.flags = mediaExtractor.sampleFlags
                        // Recorded so that getFrame can tell when the target is already inside the
                        // codec.
                        decodingSamples.add(it.presentationTime)
                        mediaCodecHelper.queueInputBuffer(it)
                        mediaExtractor.advance()
                    }
                }
            }
            // Timeout 0 drains only the output that is ready, without blocking the render thread.
            var buffer = mediaCodecHelper.dequeueOutputBuffer(0L)
            while (buffer != null) {
                var time = System.currentTimeMillis()
                if (tempTime < 0.toLong()) {

                } else if (tempTime == 0.toLong()) {

                } else {

                }
                tempTime = time
                handleOutputBuffer(buffer)
                buffer = mediaCodecHelper.dequeueOutputBuffer(0L)
            }
            // While a request is open and the cache has room, the next step is reposted after 1
            // ms, so new requests can run in between; otherwise the loop stops until the next
            // getFrame.
            if (outputBuffers.size < CACHE_SIZE) {
                if (emitters.size > 0) {
                    //接着解码
                    renderHandler.removeCallbacks(renderRunnable)
                    renderHandler.postDelayed(renderRunnable, 1)
                }
            }
        }
    }

    /**
     * Drops cached frames that end at or before the target. With firstSampleTime 0 and
     * perFrameTime 40000, a frame at 0 is released for a target of 40000, while a frame at 40000
     * stays.
     */
    private fun refreshData(targetTime: Long) {
        outputBuffers.filter {
            laterFrame(it.info.presentationTimeUs, targetTime).also { laterFrame ->
                if (laterFrame) {
                    mediaCodecHelper.releaseOutputBuffer(it, false)
                }
            }
        }.also {
            outputBuffers.removeAll(it)
        }
    }

    private fun initDecode(targetTime: Long) {
        demuxer.seekTo(targetTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        currentSyncTime = demuxer.sampleTime
        clear()
        internalDecode()
    }

    private fun clear() {
        decodingSamples.clear()
        decodedSamples.clear()
        isReadEnd = false
        isEnd = false
        waitingNextFrame = false
        // Output buffers go back to the codec before it is reset, while they still belong to it.
        releaseOutputBuffers()
        mediaCodecHelper.reset()
        pboFrameHolder.reset()
    }

    private fun releaseOutputBuffers() {
        for (buffer in outputBuffers) {
            mediaCodecHelper.releaseOutputBuffer(buffer, false)
        }
        outputBuffers.clear()
    }

    private fun handleOutputBuffer(output: OutputBuffer) {
        if (output.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
            val frameTime = output.info.presentationTimeUs
            decodingSamples.remove(frameTime)
            // Frames from before the current sync point are not recorded, so decodedSamples covers
            // only the GOP being read.
            if (frameTime >= currentSyncTime) {
                decodedSamples.add(frameTime)
            }
            // With firstSampleTime 10000 and perFrameTime 40000, a frame at 90000 matches targets
            // from 80000 up to 119999; a later frame is cached or completes a waiting request, and
            // an earlier one is released unrendered.
            if (sameFrame(frameTime, targetTime)) {
                renderTargetFrame(output)
            } else if (earlyFrame(frameTime, targetTime)) {
                if (waitingNextFrame) {
                    waitingNextFrame = false
                    renderNextFrame(output)
                } else {
                    outputBuffers.add(output)
                }
            } else {
                mediaCodecHelper.releaseOutputBuffer(output, false)
            }
        } else {
            // At end of stream no next frame will come, so a waiting request gets the new frame
            // from the PBO.
            isEnd = true
            mediaCodecHelper.releaseOutputBuffer(output, false)
            if (waitingNextFrame) {
                waitingNextFrame = false
                emitResult(pboFrameHolder.fetchNewFrame())
            }
        }
    }

    /**
     * Rendering the target does not finish the request: tryRenderNext must render one more frame,
     * or reach end of stream, before anything is emitted.
     */
    private fun renderTargetFrame(output: OutputBuffer) {
        var start = System.currentTimeMillis()
        // Releasing with render set to true sends the frame to the renderer's surface; awaitNewImg
        // waits for it before drawing.
        mediaCodecHelper.releaseOutputBuffer(output, true)
        textureRenderer.awaitNewImg()
        val time = output.info.presentationTimeUs
        textureRenderer.draw(true)
        pboFrameHolder.bindPixelBuffer(time)
        tryRenderNext()
    }

    private fun tryRenderNext() {
        // With no cached frame, the request waits for handleOutputBuffer to deliver the next
        // decoded frame, unless decoding has already ended.
        if (outputBuffers.isEmpty()) {
            if (!isEnd) {
                waitingNextFrame = true
            } else {
                emitResult(pboFrameHolder.fetchNewFrame())
            }
        } else {
            // Index 0 is the earliest cached frame in output order.
            val buffer = outputBuffers[0]
            outputBuffers.removeAt(0)
            renderNextFrame(buffer)
        }
    }

    private fun renderNextFrame(output: OutputBuffer) {
        var start = System.currentTimeMillis()
        mediaCodecHelper.releaseOutputBuffer(output, true)
        textureRenderer.awaitNewImg()
        val time = output.info.presentationTimeUs
        textureRenderer.draw(true)
        pboFrameHolder.bindPixelBuffer(time)
        emitResult(pboFrameHolder.fetchFrame())
    }

    fun release() {
        // Posted so it runs after work already queued on the render thread. Buffers go back before
        // the codec is released, and GL objects are freed before the EGL context is destroyed;
        // after the thread quits, later requests are never processed.
        renderHandler.post {
            renderHandler.removeCallbacks(renderRunnable)
            releaseOutputBuffers()
            mediaCodecHelper.release()
            pboFrameHolder.destroy()
            demuxer.release()
            textureRenderer.release()
            eglHelper.destroy()
            renderThread.quit()
        }
    }

    /**
     * Times are compared after subtracting firstSampleTime, so targets count from the first
     * sample; this is true when the frame starts after the target.
     */
    private fun earlyFrame(frameTime: Long, time: Long): Boolean {
        return time < frameTime - demuxer.firstSampleTime
    }

    /**
     * True when the target lies at or after the frame's end, so the frame comes before it.
     */
    private fun laterFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    private fun sameFrame(frameTime: Long, time: Long): Boolean {
        return time >= frameTime - demuxer.firstSampleTime
                && time < frameTime + demuxer.perFrameTime - demuxer.firstSampleTime
    }

    private fun indexOf(buffers: ArrayList<OutputBuffer>, time: Long): Int {
        var i = 0
        for (item in buffers) {
            if (sameFrame(item.info.presentationTimeUs, time)) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * The comparator ranks an element below the key when its frame ends before the target, and
     * above it when the frame starts after the target; the result is defined only for an ascending
     * list, and -1 means no match.
     */
    private fun frameIndex(source: ArrayList<Long>, time: Long): Int {
        val start = System.currentTimeMillis()
        val index = source.binarySearch(time, Comparator { a, b ->
            when {
                sameFrame(a, b) -> 0
                laterFrame(a, b) -> -1
                else -> 1
            }
        })
        return if (index >= 0) {
            index
        } else {
            val end = System.currentTimeMillis()
            -1
        }
    }

}

/**
 * Most decoded frames held in outputBuffers before input feeding pauses.
 */
private const val CACHE_SIZE = 2
