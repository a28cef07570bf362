/*
 * Reads the sample timeline of one or more video files into linked lists of GOPs, where each GOP
 * starts at a sync sample, and into flat per-video frame lists. It then runs a background loop
 * that decodes the GOPs around a seek target into a frame preview cache and pushes preview bitmaps
 * to a listener. createDecoder builds the instance, loading from FrameDataStore or calling
 * preload, and startEngine spawns the loop thread. seekTo and stopEngine only write atomics and
 * notify seekLock, which the loop waits on when it has no work. Bitmap copies run on
 * previewExecutor, gated by the shared acquire flag, and debug timing goes to a main-thread
 * Handler.
 */
package com.jalvetec.media.video.fastseek.core.preview

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jalvetec.base.generalutils.extensions.media.getDurationUs
import com.jalvetec.base.generalutils.extensions.media.getInputBufferCompat
import com.jalvetec.base.generalutils.extensions.media.getMimeType
import com.jalvetec.base.generalutils.extensions.media.getRotation
import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getVideoTrackIndex
import com.jalvetec.base.generalutils.extensions.media.queueInputBufferEndOFStream
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.media.video.fastseek.cache.FramePreviewCacheManager
import com.jalvetec.media.video.kit.bean.FrameIBP
import com.jalvetec.media.video.kit.bean.GOP
import com.jalvetec.media.video.kit.cache.FrameDataStore
import com.jalvetec.media.video.kit.utils.Utils
import com.jalvetec.media.video.kit.utils.VideoFileUtils
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Built only through createDecoder. videoGOPList and allFrames are indexed by video index, and
 * allFrames[i] holds the frames of videoGOPList[i] flattened in GOP order. gopStep is how many
 * GOPs on each side of the target's GOP get decoded.
 */
class FastSeekFrameDecoderCore private constructor(private val ctxRef: WeakReference<Context>, private val videoGOPList: List<List<GOP>>, private val allFrames: List<List<FrameIBP>>, private val gopStep: Int) {
    /**
     * Receives the GOP lists plus three millisecond values produced by sendData: the current GOP
     * start (or 0), the latest output pts, and the GOP end.
     */
    private var debugCallback: ((List<List<GOP>>, Int, Int, Int) -> Unit)? = null
    private var engineThread: Thread? = null
    /**
     * Shares the same GOP and FrameIBP objects as this class, so isDecoded, isCached and
     * clearingFlag changes made on either side are seen by both.
     */
    private val fpCacheManager = FramePreviewCacheManager(ctxRef, videoGOPList, allFrames)
    /**
     * True while a preview copy is queued or running on previewExecutor; non-forced preview
     * requests are dropped while it is set. It is cleared whenever previewBitmap is recreated.
     */
    private val acquire = AtomicBoolean(false)
    private var previewBitmap: Bitmap? = null
    /**
     * Core size 0 with up to 60 threads, and idle threads end after 5 s. A SynchronousQueue holds
     * no tasks, so each execute hands the task straight to an idle thread or starts a new one.
     */
    private val previewExecutor: Executor = ThreadPoolExecutor(
        0, 60,
        5L, TimeUnit.SECONDS,
        SynchronousQueue()
    )
    /**
     * Bound to the main looper. Only HANDLER_FLAG_DEBUG has a branch, so HANDLER_FLAG_IDLE
     * messages arrive here and are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_FLAG_DEBUG -> {
                    debugCallback?.let {
                        (msg.obj as IntArray).let { data ->
                            it.invoke(videoGOPList, data[0], data[1], data[2])
                        }
                    }
                }
            }
        }
    }
    /**
     * Monitor the engine thread waits on when it has nothing to decode; seekTo and stopEngine
     * notify it.
     */
    private val seekLock = Object()
    /**
     * Holds only the latest requested target. Repeated seeks overwrite each other, and the loop
     * reads the value once at the top of each pass.
     */
    private val seekTime = AtomicLong(0)
    private val videoIndex = AtomicInteger(0)
    private val isStop = AtomicBoolean(false)
    private val isRunning = AtomicBoolean(false)
    /**
     * Frame time last submitted for preview, or -1 when none has been. It is used to drop repeat
     * requests for the same frame and is reset when the video changes.
     */
    private var lastPreviewFrameTimeUs = -1L

    /**
     * 设置 debug 信息回调 为空则不返回数据
     */
    internal fun setDebugCallback(debugCallback: ((List<List<GOP>>, Int, Int, Int) -> Unit)? = null) {
        this.debugCallback = debugCallback
    }

    /**
     * 获取 指定 视频轨道的 关键帧
     *
     * @param videoIndex
     * @return
     */
    fun getKeyFrame(videoIndex: Int): List<GOP>? {
        return videoGOPList.getOrNull(videoIndex)
    }

    /**
     * Frames of one video in GOP order; returns null rather than throwing for an out-of-range
     * index, as getKeyFrame does.
     */
    fun getAllFrame(videoIndex: Int): List<FrameIBP>? {
        return allFrames.getOrNull(videoIndex)
    }

    /**
     * seek到指定视频轨道的指定时间戳
     *
     * @param videoIndex
     * @param timeUs
     */
    fun seekTo(videoIndex: Int, timeUs: Long) {
        this.seekTime.set(timeUs)
        this.videoIndex.set(videoIndex)
        // The values are set before taking the lock. The idle wait in the loop re-reads them under
        // the same lock, so a seek made just before the wait is not lost. If the loop is busy
        // decoding, the notify has no effect and the next pass reads the new target anyway.
        synchronized(seekLock) {
            seekLock.notify()
        }
    }

    /**
     * 获取当前处理的视频轨道
     * @return 当前正在处理的视频轨道索引，索引从0开始
     * */
    fun getCurrentVideoIndex() = videoIndex.get()

    /**
     * Gives the frame time the engine will snap to for this request without touching the decoder.
     * It throws for a videoIndex outside allFrames.
     */
    fun calcFinalSeekToTargetFrame(videoIndex: Int, timeUs: Long): Long {
        return findTargetFrame(videoIndex,timeUs).frameTimeUs
    }

    fun setOnSeekToPreviewFrameChangeListener(listener: (videoIndex: Int, frameTimeUs: Long, frame: Bitmap) -> Unit) {
        this.previewBitmapContentChangeListener = listener
    }

    fun isRunning() = isRunning.get()

    /**
     * 启动 解码器 引擎
     */
    fun startEngine(started: (() -> Unit)?) {
        // Cleared before the new thread starts, so an earlier stopEngine does not end the new loop
        // at once. The old thread is interrupted, and its loop checks Thread.interrupted at the
        // top of each pass.
        this.isStop.set(false)
        try {
            engineThread?.interrupt()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        engineThread = thread {
            // If a previous engine thread still reports running, this new thread exits without
            // calling started or decoding.
            if (isRunning.get()) {
                return@thread
            }
            isRunning.set(true)
            started?.invoke()
            // Blocks until stop, interrupt or an error. startEngineInner catches every Throwable
            // itself, so isRunning is reset after it returns.
            startEngineInner()
            isRunning.set(false)
        }
    }

    /**
     * Decoding state machine driven once per pass. lastGOP is the previous target's GOP, and
     * decodeGopList iterates the GOPs still to decode. currentGopLastFrameTimeUs is -1 when no GOP
     * is in progress; otherwise it holds the first sample time of the GOP being decoded. inputDone
     * and outputDone track the extractor feed and the output drain for that GOP.
     */
    private fun startEngineInner() {
        val info = MediaCodec.BufferInfo()
        var decoder: MediaCodec? = null
        var extractor: MediaExtractor? = null
        var lastGOP: GOP? = null
        var decodeGopList: Iterator<GOP>? = null
        var rotation = 0
        var inputDone = false
        var currentGopLastFrameTimeUs = -1L
        var outputDone = false
        var needDecodeSplice = false
        var decodeTargetGOP: GOP? = null
        try {
            // Paired with release() after the loop, which runs even when the loop ends by
            // exception.
            fpCacheManager.start()
            while (true) {
                if (Thread.interrupted() || isStop.get()) {
                    break
                }
                val targetTimeUs = seekTime.get()
                val videoIndex = this.videoIndex.get()
                // 查找要补偿解码的视频帧对象
                val targetFrame = findTargetFrame(videoIndex, targetTimeUs)
                // On the first pass or when the target moves to another video, the cache manager
                // is reset (except on the first pass), the old codec and extractor are released,
                // and new ones are opened on the new file.
                if (lastGOP == null || lastGOP.videoIndex != targetFrame.inGOP.videoIndex) {
                    if (lastGOP != null) {
                        fpCacheManager.reset()
                    }
                    safeReleaseDecoder(decoder, extractor)
                    // 视频路径
                    val videoFile = targetFrame.inGOP.videoPath
                    // 解码器初始化
                    extractor = MediaExtractor()
                    extractor.setDataSourceCompat(targetFrame.inGOP.videoPath)
                    val trackIndex = extractor.getVideoTrackIndex()
                    val format = extractor.getTrackFormat(trackIndex)
                    // Flexible YUV420 lets each output buffer be read as an Image through
                    // getOutputImage, which the cache step relies on.
                    format.setInteger(
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                    )
                    // The non-null assertion throws when the track has no mime type. The outer
                    // catch then ends the engine.
                    decoder = MediaCodec.createDecoderByType(format.getMimeType()!!)
                    decoder.configure(format, null, null, 0)
                    decoder.start()
                    extractor.selectTrack(trackIndex)
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                    rotation = format.getRotationCompat(videoFile)
                    // Clearing acquire makes sure a copy still pending for the old bitmap cannot
                    // block the first preview of the new one.
                    previewBitmap = fpCacheManager.createPreviewBitmap(format, rotation)
                    acquire.set(false)
                    handler.sendEmptyMessage(HANDLER_FLAG_IDLE)
                    lastPreviewFrameTimeUs = -1L
                }
                if ((extractor != null) && (decoder != null)) {
                    // 如果切换了GOP 则重新查找要解码的GOP区间
                    if (lastGOP != targetFrame.inGOP) {
                        val listGop = findTargetNeedDecodeFrame(targetFrame, gopStep)
                        decodeGopList = listGop.iterator()
                        lastGOP = targetFrame.inGOP
                        currentGopLastFrameTimeUs = -1L
                    }
                    if (decodeGopList == null) {
                        synchronized(seekLock) {
                            seekLock.wait()
                        }
                        continue
                    }
                    // 目标帧未解码时 先显示已缓存的近似帧
                    if (!targetFrame.isDecoded) {
                        val frameIBP = fpCacheManager.findCachedApproximateFrame(videoIndex, targetFrame.frameTimeUs)
                        if (frameIBP != null) {
                            checkAcquireFramePreview(videoIndex, frameIBP)
                        }
                    } else {
                        checkAcquireFramePreview(videoIndex, targetFrame)
                    }
                    // -1 means take the next GOP. The order comes from findTargetNeedDecodeFrame:
                    // the target's GOP first, then its neighbours alternating next and previous.
                    if (currentGopLastFrameTimeUs == -1L) {
                        if (decodeGopList.hasNext()) {
                            val gop = decodeGopList.next()
                            decodeTargetGOP = gop
                            // A cached GOP is skipped without touching the decoder. The marker
                            // stays -1, so the next pass takes the following GOP.
                            if (!gop.isCached) {
                                currentGopLastFrameTimeUs = gop.firstGOPTimeUs
                                // 前一个或后一个GOP已缓存 且上次输出帧属于当前GOP时 不重新seek 直接衔接解码
                                val hasFF = gop.prev?.let { it.isCached && !gop.isCached } == true
                                val hasCC = gop.next?.let { it.isCached && info.presentationTimeUs != 0L } == true
                                val spliceFrame = gop.frames.find { it.frameTimeUs == info.presentationTimeUs }
                                needDecodeSplice = (hasFF || hasCC) && spliceFrame != null
                                if (!needDecodeSplice) {
                                    // The GOP's first sample is a sync sample by construction in
                                    // preload, so the extractor lands exactly on it. The flush
                                    // drops input and output queued from the old position, which
                                    // would otherwise come out tagged with unrelated times.
                                    extractor.seekTo(currentGopLastFrameTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                                    // 一定要刷新
                                    decoder.flush()
                                }
                                outputDone = false
                                inputDone = false
                            }
                        } else {
                            // 没有需要解码的GOP 进入等待
                            decodeTargetGOP = null
                            outputDone = true
                            inputDone = true
                        }
                    }
                    if (!outputDone) {
                        if (inputDone.not()) {
                            // 暂存数据取出来丢入“解码器”
                            val presentationTimeUs = extractor.sampleTime
                            val inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC)
                            if (inputBufIndex >= 0) {
                                // These repeated stop checks between codec calls let stopEngine
                                // end the loop in the middle of a pass. The break leads to the
                                // release code after the loop.
                                if (isStop.get()) {
                                    break
                                }
                                // 获取要解码的AV Codec 数据
                                val inputBuf = decoder.getInputBufferCompat(inputBufIndex)
                                if (isStop.get()) {
                                    break
                                }
                                if (inputBuf != null) {
                                    // 获取要解码的数据
                                    val chunkSize = extractor.readSampleData(inputBuf, 0)
                                    if (isStop.get()) {
                                        break
                                    }
                                    // A negative size means the extractor has no more samples. An
                                    // end-of-stream buffer is queued so the decoder drains what it
                                    // still holds.
                                    if (chunkSize >= 0) {
                                        // 放入API 解码器输入
                                        decoder.queueInputBuffer(
                                            inputBufIndex,
                                            0,
                                            chunkSize,
                                            presentationTimeUs,
                                            extractor.sampleFlags
                                        )
                                        if (isStop.get()) {
                                            break
                                        }
                                        // 切换下一帧
                                        extractor.advance()
                                    } else {
                                        // 读不到 就标记输入结束
                                        decoder.queueInputBufferEndOFStream(inputBufIndex)
                                        inputDone = true
                                    }
                                }
                            }
                        }

                        // 输出状态机
                        val decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC)
                        val framePtsUs = info.presentationTimeUs
                        val hasFrameData = info.size != 0
                        // With input finished and nothing left to drain, the loop idles until the
                        // next seek.
                        if (inputDone && hasFrameData.not() && decoderStatus < 0) {
                            // 输入已结束且没有输出的帧 结束本轮解码
                            outputDone = true
                            continue
                        }
                        if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            val newFormat = decoder.outputFormat
                            // The bitmap is rebuilt only when the new output format carries a
                            // rotation; other format changes keep the current bitmap.
                            if (newFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                                rotation = newFormat.getRotation()
                                previewBitmap = fpCacheManager.createPreviewBitmap(newFormat, rotation) // 根据新格式重置缓存
                                acquire.set(false)
                            }
                        } else if (decoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER && decoderStatus != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            // 到达这里 就是解码器完成 解码帧缓存
                            if (isStop.get()) {
                                break
                            }
                            // Exact pts match against the current video's frames, found by a
                            // linear scan. Output whose pts is not in the preloaded list is
                            // released without caching.
                            val frameIBP = getAllFrame(videoIndex)?.find { it.frameTimeUs == framePtsUs }
                            if (frameIBP != null && !frameIBP.isDecoded) {
                                // clearingFlag marks a frame whose cache removal is pending. If
                                // its cache file is still readable, the frame counts as decoded
                                // again and the removal is cancelled instead of decoding it twice.
                                if (frameIBP.clearingFlag.get()) {
                                    val cf = File(frameIBP.frameCacheDir)
                                    if (cf.exists() && cf.canRead()) {
                                        frameIBP.isDecoded = true
                                        frameIBP.clearingFlag.set(false)
                                    }
                                }
                                if (!frameIBP.isDecoded) {
                                    val out: Image? = decoder.getOutputImage(decoderStatus)
                                    if (out != null) {
                                        // Only a successful cache write marks the frame decoded.
                                        // When it is the current target, the preview is forced
                                        // past the repeat and busy checks.
                                        val success = fpCacheManager.setFramePreviewCache(out, frameIBP, rotation)
                                        if (success) {
                                            frameIBP.isDecoded = true
                                            frameIBP.clearingFlag.set(false)
                                            if (frameIBP == targetFrame) {
                                                checkAcquireFramePreview(videoIndex, targetFrame, true)
                                            }
                                        }
                                        out.close()
                                    }
                                }
                            }
                            // Rendering is false because the codec was configured without a
                            // surface, so the buffer is only returned to the codec.
                            decoder.releaseOutputBuffer(decoderStatus, false)
                            // When splicing, the previous GOP gets its cached flag recomputed once
                            // its last frame comes out, because that GOP was finished by this same
                            // decode run.
                            if (needDecodeSplice && decodeTargetGOP != null) {
                                // 解码到前一个GOP的最后一帧后重新计算它的缓存标记
                                if (decodeTargetGOP.prev?.lastGOPTimeUs == framePtsUs) {
                                    decodeTargetGOP.prev?.let {
                                        it.isCached = it.frames.find { frame -> frame.isDecoded.not() } == null
                                    }
                                }
                            }
                            // Reaching the GOP's last frame ends it. isCached becomes true only if
                            // every frame is decoded, input stops, and -1 makes the next pass take
                            // the next GOP.
                            if (decodeTargetGOP != null && decodeTargetGOP.lastGOPTimeUs == framePtsUs) {
                                // 解码完毕后重新计算GOP缓存标记
                                decodeTargetGOP.isCached = decodeTargetGOP.frames.find { it.isDecoded.not() } == null
                                inputDone = true
                                currentGopLastFrameTimeUs = -1L
                            }
                            if (decodeTargetGOP != null) {
                                // After a GOP ends the marker is -1, and sendData turns it into 0,
                                // since -1 / 1000 is 0 in integer division.
                                sendData(keyFrameUs = currentGopLastFrameTimeUs, ptsUs = framePtsUs, ptsUsTo = decodeTargetGOP.lastGOPTimeUs)
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(HANDLER_FLAG_IDLE)
                        // The wait has no timeout, so the thread sleeps until seekTo or stopEngine
                        // notifies.
                        synchronized(seekLock) {
                            // A seek or stop made since this pass read its target has notified already.
                            if (!isStop.get() && seekTime.get() == targetTimeUs && this.videoIndex.get() == videoIndex) {
                                seekLock.wait()
                            }
                        }
                        if (isStop.get()) {
                            break
                        }
                    }
                } else {
                    break
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            JalvetecLogger.e("发生错误 $e")
        }
        safeReleaseDecoder(decoder, extractor)
        JalvetecLogger.i("清除...")
        try {
            // Every cached preview frame is removed when the engine ends, so a later start decodes
            // again.
            fpCacheManager.clearAllFrameCache()
            fpCacheManager.release()
            JalvetecLogger.i("清除..完成")
        } catch (e: Throwable) {
            e.printStackTrace()
            JalvetecLogger.i("清除..失败$e")
        }
    }

    // 根据时间查询对应的帧
    fun findTargetFrame(videoIndex: Int, timeUs: Long): FrameIBP {
        val frames = allFrames[videoIndex]
        return frames[Utils.getApproximateValueWithIndex(timeUs, frames, FastSeekFrameDecoderCoreFrameTimeSelector)]
    }

    //需要缓存的GOP范围是 当前Gop、之前的Gop、之后的Gop
    private fun findTargetNeedDecodeFrame(targetFrame: FrameIBP, gopStep: Int): List<GOP> {
        val inGOP = targetFrame.inGOP
        val decodeGOPList = LinkedList<GOP>()
        decodeGOPList.add(inGOP)
        var nextGOP = inGOP.next
        var prevGOP = inGOP.prev
        var nextLast: GOP? = null
        var prevLast: GOP? = null
        for (i in 0 until gopStep) {
            nextGOP?.let {
                decodeGOPList.add(it)
                nextLast = it
                nextGOP = nextGOP?.next
            }
            prevGOP?.let {
                decodeGOPList.add(it)
                prevLast = it
                prevGOP = prevGOP?.prev
            }
        }
        // nextLast and prevLast are captured by the lambdas above, so they cannot be smart-cast.
        // That is why the later checks use !!.
        nextLast?.let { fpCacheManager.clearFrameCacheExcept(it, true) }
        prevLast?.let { fpCacheManager.clearFrameCacheExcept(it, false) }
        if (inGOP.videoIndex > 0) {
            if (prevLast == null) {
                val prevLastGop = videoGOPList[inGOP.videoIndex - 1].last()
                fpCacheManager.clearFrameCacheExcept(prevLastGop, false)
            } else if (prevLast!!.prev == null) {//当前获取的视频轨道索引可以往前移动，但是前一个时间戳的帧不可以
                val prevLastGop = videoGOPList[inGOP.videoIndex - 1].last()
                fpCacheManager.clearFrameCacheExcept(prevLastGop.prev, true)
            }
        }
        if (inGOP.videoIndex < videoGOPList.size - 1) {
            if (nextLast == null) {
                val nextFirstGop = videoGOPList[inGOP.videoIndex + 1].first()
                fpCacheManager.clearFrameCacheExcept(nextFirstGop, true)
            } else if (nextLast!!.next == null) {//当前获取的视频轨道索引可以往后移动，但是后一个时间戳的帧不可以
                val nextFirstGop = videoGOPList[inGOP.videoIndex + 1].first()
                fpCacheManager.clearFrameCacheExcept(nextFirstGop.next, false)
            }
        }
        return decodeGOPList
    }

    /**
     * 已放弃使用
     * 根据目标帧，获取需要解码的GOP,并做一些缓存清理(当目标帧帧所属的GOP是第一个GOP或者最后一个GOP时，这时候其他视频轨道需要向外扩展)
     *
     * @param targetFrame
     * @return 得到该帧需要解码的实际GOP列表
     */
    @Deprecated("方法已遗弃, 请使用带有gopStep参数的替代方法")
    private fun findTargetNeedDecodeFrame(targetFrame: FrameIBP): List<GOP> {
        val inGOP = targetFrame.inGOP
        val decodeGOPList = LinkedList<GOP>()
        decodeGOPList.add(inGOP)
        val nextGOP = inGOP.next
        val prevGOP = inGOP.prev
        if (nextGOP != null) {
            decodeGOPList.add(nextGOP)
            fpCacheManager.clearFrameCacheExcept(nextGOP, true)
        }
        if (prevGOP != null) {
            decodeGOPList.add(prevGOP)
            fpCacheManager.clearFrameCacheExcept(prevGOP, false)
        }
        //当前的video index > 0并且 prev为null说明当前的最小时间为该视频的第一个gop开始
        if (inGOP.videoIndex > 0) {
            if (prevGOP == null) {
                val prevLastGop = videoGOPList[inGOP.videoIndex - 1].last()
                fpCacheManager.clearFrameCacheExcept(prevLastGop, false)
            } else if (prevGOP.prev == null) {//当前获取的视频轨道索引可以往前移动，但是前一个时间戳的帧不可以
                val prevLastGop = videoGOPList[inGOP.videoIndex - 1].last()
                fpCacheManager.clearFrameCacheExcept(prevLastGop.prev, true)
            }
        }
        if (inGOP.videoIndex < videoGOPList.size - 1) {
            if (nextGOP == null) {
                val nextFirstGop = videoGOPList[inGOP.videoIndex + 1].first()
                fpCacheManager.clearFrameCacheExcept(nextFirstGop, true)
            } else if (nextGOP.next == null) {//当前获取的视频轨道索引可以往后移动，但是后一个时间戳的帧不可以
                val nextFirstGop = videoGOPList[inGOP.videoIndex + 1].first()
                fpCacheManager.clearFrameCacheExcept(nextFirstGop.next, false)
            }
        }
        return decodeGOPList
    }

    /**
     * 获取当前视频帧 并交给Bitmap显示到UI
     */
    private fun checkAcquireFramePreview(videoIndex: Int, ibp: FrameIBP, force: Boolean = false) {
        if (previewBitmap == null) {
            return
        }
        if (force.not() && ((lastPreviewFrameTimeUs == ibp.frameTimeUs) || acquire.get())) {
            return
        }
        acquire.set(true)
        previewExecutor.execute {
            val bitmap = this.previewBitmap
            if (bitmap == null) {
                return@execute
            }
            fpCacheManager.acquireFramePreview(ibp, bitmap)
            previewBitmapContentChangeListener?.invoke(videoIndex, ibp.frameTimeUs, bitmap)
            acquire.set(false)
        }
        lastPreviewFrameTimeUs = ibp.frameTimeUs
    }

    /**
     * Set by setOnSeekToPreviewFrameChangeListener; a null value only skips the callback, while
     * the copy into the bitmap still happens.
     */
    private var previewBitmapContentChangeListener: ((videoIndex: Int, frameTimeUs: Long, frame: Bitmap) -> Unit)? = null

    /**
     * Each step has its own try, so a failing stop still lets release run. Null arguments are
     * accepted for the first pass, before anything is open.
     */
    private fun safeReleaseDecoder(decoder: MediaCodec?, extractor: MediaExtractor?) {
        try {
            decoder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            decoder?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            extractor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isStop(): Boolean {
        return isStop.get()
    }

    /**
     * 停止 后台 解码器线程 及资源释放
     */
    fun stopEngine() {
        isStop.set(true)
        synchronized(seekLock) {
            seekLock.notify()
        }
        previewBitmap = null
    }

    /**
     * Converts microseconds to whole milliseconds, so ptsUs 1_234_567 becomes 1234. Nothing is
     * built when no debug callback is set.
     */
    private fun sendData(keyFrameUs: Long, ptsUs: Long, ptsUsTo: Long) {
        if (debugCallback == null) {
            return
        }
        val msg = Message.obtain()
        msg.what = HANDLER_FLAG_DEBUG
        msg.obj = intArrayOf(
            if (keyFrameUs == 0L) 0 else (keyFrameUs / 1000).toInt(),
            (ptsUs / 1000).toInt(),
            (ptsUsTo / 1000).toInt()
        )
        handler.sendMessage(msg)
    }

    companion object {
        private const val HANDLER_FLAG_DEBUG = -1
        private const val HANDLER_FLAG_IDLE = 2
        private const val TIMEOUT_USEC = 10000L

        /**
         * Scans samples without decoding them. Each sync sample closes the current GOP and opens a
         * new one linked prev/next to it, and each sample becomes a FrameIBP of the open GOP.
         * Samples before the first sync sample are dropped because the safe call skips the add. An
         * interrupt ends the scan early and returns the GOPs closed so far.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun preload(videoPath: String, videoIndex: Int, videoId: Int, videoFrameCacheDir: String, progressCallback: ((Int) -> Unit)? = null): List<GOP> {
            val decoder = MediaExtractor()
            decoder.setDataSourceCompat(videoPath)
            var prevGOP: GOP? = null
            val videoGopList = ArrayList<GOP>()
            // 查找视频轨道
            val trackIndex = decoder.getVideoTrackIndex()
            val format = decoder.getTrackFormat(trackIndex)
            val duration = format.getDurationUs()
            // 选择视频轨道并通过 seekTo() 将提取器定位到开头
            decoder.selectTrack(trackIndex)
            decoder.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

            var gopIndex: Int = 0
            var sampleTime: Long
            while (!Thread.interrupted()) {
                sampleTime = decoder.sampleTime
                if (sampleTime == -1L) {
                    // 读取结束 收尾最后一个GOP
                    prevGOP?.let {
                        prevGOP!!.next = null
                        if (prevGOP!!.frames.size > 1) {
                            // The extractor yields samples in decode order, which differs from
                            // presentation order when B-frames are present. Frames are sorted
                            // before lastGOPTimeUs is taken from the last one.
                            prevGOP!!.frames.sortWith(FastSeekFrameDecoderCoreLastGopFrameTimeComparator())
                        }
                        prevGOP!!.let { gop ->
                            gop.lastGOPTimeUs = gop.frames.last().frameTimeUs
                        }
                        videoGopList.add(prevGOP!!)
                    }
                    break
                }
                if (decoder.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) {
                    prevGOP?.let {
                        if (prevGOP!!.frames.size > 1) {
                            prevGOP!!.frames.sortWith(FastSeekFrameDecoderCoreGopFrameTimeComparator())
                        }
                        prevGOP!!.let { gop ->
                            gop.lastGOPTimeUs = gop.frames.last().frameTimeUs
                        }
                        videoGopList.add(prevGOP!!)
                    }
                    prevGOP = GOP(gopIndex, videoIndex, videoId, videoPath, videoFrameCacheDir)
                    prevGOP!!.frames.clear()
                    videoGopList.lastOrNull().let {
                        prevGOP?.prev = it
                        it?.next = prevGOP
                    }
                    prevGOP!!.firstGOPTimeUs = sampleTime
                    gopIndex++
                }

                prevGOP?.frames?.add(FrameIBP(sampleTime, prevGOP!!))

                // Percent of duration reached, for example 2.5 s into 10 s reports 25.
                progressCallback?.invoke((sampleTime * 100f / duration).roundToInt())
                decoder.advance()
            }

            decoder.release()
            return videoGopList
        }

        @JvmStatic
        @Throws(IOException::class, IllegalAccessException::class)
        fun createDecoder(context: Context, videoPaths: List<String>, preloadCallback: ((Int) -> Unit)? = null): FastSeekFrameDecoderCore {
            val baseDir = VideoFileUtils.getPreviewFrameCacheBaseDir(context)

            var h = 1
            val mutableListOf = mutableListOf<List<GOP>>()
            val totalProgress = videoPaths.size * 100
            videoPaths.forEachIndexed { index, path ->
                val videoId = VideoFileUtils.generateVideoId(path)
                var videoGopList = FrameDataStore.query(baseDir.absolutePath, videoId)
                if (videoGopList.isNullOrEmpty()) {
                    videoGopList = preload(path, index, videoId, baseDir.absolutePath, FastSeekFrameDecoderCorePreloadProgressScaler(index, preloadCallback, totalProgress))
                    // 帧数超过100的GOP 每隔四分之一标记一个固定缓存帧
                    videoGopList.forEach { gop ->
                        val gopFrameSize = gop.frames.size
                        // Example with 150 frames: the step is 37 and the last index is 149 - 149
                        // % 37 = 148, so frames 0, 37, 74, 111 and 148 are marked fixed. Since a
                        // size above 100 makes the step at least 25, the positive-step check
                        // always passes.
                        val separateStep = if (gopFrameSize > 100) {
                            gopFrameSize / 4
                        } else 0
                        if (gopFrameSize > 100) {
                            val start = 0
                            val end = gop.frames.size - 1
                            val step = separateStep
                            if (step <= 0) {
                                throw IllegalArgumentException("Step must be positive, was: $step.")
                            }
                            val progressionLastElement = if (start <= end) end - (end - start) % step else start
                            if (progressionLastElement >= 0) {
                                var first = 0
                                var last = progressionLastElement
                                if (first == last) {
                                    gop.frames[first].isFixedCachedFrame = true
                                } else {
                                    while (true) {
                                        gop.frames[first].isFixedCachedFrame = true
                                        if (first == last) break
                                        first += step
                                    }
                                }
                            }
                        }
                    }
                    FrameDataStore.save(baseDir.absolutePath, videoId, videoGopList)
                } else {
                    preloadCallback?.invoke(((index * 100 + 100) * 100f / totalProgress).roundToInt())
                }
                // 根据GOP的平均帧数计算解码的GOP步长
                val allCount = videoGopList.map { it.frames.size }.sum()
                if (allCount != 0 && videoGopList.isNotEmpty()) {
                    h = (100 / (allCount / videoGopList.size).toFloat()).roundToInt()
                    h = max(1, h)
                }
                mutableListOf.add(videoGopList)
                if (mutableListOf.isNotEmpty().not()) throw IllegalAccessException("失败!,无法预加载帧,检查是否是正常的视频文件")
            }
            // 最后一个视频的最后一帧标记为固定缓存帧
            mutableListOf.lastOrNull()?.lastOrNull()?.frames?.lastOrNull()?.isFixedCachedFrame = true
            println("gopStep=$h")
            // Flattened in GOP order per video; these are the same FrameIBP objects held by the
            // GOPs, so flags set through either view are shared.
            val allFrames = mutableListOf.map { it.flatMap { it.frames } }
            // Only the application context is kept, behind a WeakReference, so the engine does not
            // hold an Activity.
            return FastSeekFrameDecoderCore(WeakReference(context.applicationContext), mutableListOf, allFrames, h)
        }
    }
}
