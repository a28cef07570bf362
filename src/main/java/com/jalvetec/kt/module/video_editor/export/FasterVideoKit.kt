/*
 * Decodes the video track of one local file into ARGB bitmaps on a background executor and
 * publishes each frame with its presentation time. Construction runs initVideo, which opens the
 * extractor, selects a video track, reads its rotation, size, frame rate and duration, allocates
 * one reusable bitmap and configures a MediaCodec, and start() then launches the decode loop. The
 * loop feeds extractor samples into the codec, converts each output image through the YUV
 * converter and emits it through onBufferReady. Pacing is by wall clock when audio sync is on,
 * otherwise by optional notifySync handshakes. pause/resume, cancel and enableRestart steer the
 * loop through volatile flags and monitor locks, and onComplete reports how the loop ended.
 */
package com.jalvetec.kt.module.video_editor.export

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.media.video.mediaKit.YuvToRgbConverter
import com.jalvetec.media.video.mediaKit.getMime
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * @description : 视频解码处理
 */
class FasterVideoKit constructor(val context: Context, val path: String) {
    /**
     * Wall-clock origin in milliseconds for sleepRender; -1 means unset, and the loop sets it to
     * now before its next input dequeue.
     */
    private var mStartTimeForSync = -1L
    /**
     * Filled by dequeueOutputBuffer, so it always describes the last dequeued output;
     * getCurTimeStamp reads it.
     */
    private var mBufferInfo = MediaCodec.BufferInfo()
    /**
     * A var because the replay path releases it and creates a new one before calling initVideo
     * again.
     */
    private var mediaExtractor = MediaExtractor()

    private lateinit var mDecoder: MediaCodec
    private var mVideoRotation = 0
    lateinit var yuvConver: YuvToRgbConverter

    /**
     * Keeps the decode loop running; cleared by cancel, by onEnd, or once end of stream has been
     * drained.
     */
    @Volatile
    private var mDecodeFlag = true
    @Volatile
    private var mIsCancel = false
    /**
     * Set by enableRestart; when true, running out of samples triggers restart() instead of
     * queueing end of stream.
     */
    private var mRestartFlag = false
    /**
     * True from restart() until the next input buffer is obtained; exposed through isRestarted.
     */
    private var mIsRestart = false
    /**
     * Set by restart(); the loop then rebuilds extractor and decoder at the top of a later pass.
     */
    private var mIsPlayArgin = false
    /**
     * Milliseconds spent converting and publishing the last frame, read through
     * frameDecodeCostTime.
     */
    private var mCostTime = 0L
    private var mVideoDurationUs: Long? = null

    private var mBitmap: Bitmap? = null
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    /**
     * Kept when the format has no frame rate or it cannot be read as an integer.
     */
    private var mVideoFPS = 24
    /**
     * When true and audio sync is off, the loop blocks after each published frame until notifySync
     * or cancel.
     */
    private var mEnableSyncController = false
    @Volatile
    private var mPauseFlag = false
    @Volatile
    private var mEnableAudioSync = false
    /**
     * Receives each non-empty frame's pts in microseconds; returning false skips conversion and
     * publishing, though the buffer is still released, and null means always render.
     */
    var timeUpdateCallback: ((time: Long) -> Boolean)? = null
    private var mDecodeDispose: Disposable? = null
    private var mDecodeStarted = false
    private val mSyncLock = Object()
    private var mSyncReleased = false // a notifySync() not yet taken by checkSync(), under mSyncLock
    private val mSeekLock = Object()
    private val mPauseLock = Object()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Every pair carries the same mBitmap instance, which the loop overwrites with the next frame.
     */
    private val outputReadyPublisher = PublishSubject.create<Pair<Long, Bitmap>>()
    private val completePublisher = PublishSubject.create<Boolean>()

    init {
        initVideo()
    }

    val FPS: Int
        get() = mVideoFPS

    val videoWidth: Int
        get() = mVideoWidth

    val videoHeight: Int
        get() = mVideoHeight

    fun onBufferReady(): Observable<Pair<Long, Bitmap>> {
        // Subscriptions are collected so onEnd can dispose all of them after a cancel.
        return outputReadyPublisher.doOnSubscribe { compositeDisposable.plusAssign(it) }
    }

    fun onComplete(): Observable<Boolean> {
        return completePublisher.doOnSubscribe { compositeDisposable.plusAssign(it) }
    }

    /**
     * Runs from the constructor and again on each replay, after the old extractor and decoder were
     * released.
     */
    fun initVideo() {
        try {
            // A source error is only reported here; the checkNotNull below throws if no video
            // track was found.
            mediaExtractor.setDataSourceCompat(path)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val file = File(path)
                MobclickAgent.reportError(
                    context,
                    Exception(
                        "FastVideoKit#initVideo() error" +
                            ",file.exists()=${file.exists()}" +
                            ",file.canRead()=${file.canRead()}" +
                            ",path=${path}",
                        e
                    )
                )
            } catch (ignore: Exception) {
            }
        }
        var videoTrackIndex = -1
        var inputFormat: MediaFormat? = null
        // The first track whose MIME contains "video" is selected; the others stay unselected, so
        // readSampleData returns only video samples.
        for (i in 0 until mediaExtractor.trackCount) {
            val mf = mediaExtractor.getTrackFormat(i)
            val mime = mf.getString(MediaFormat.KEY_MIME)
            if (mime != null && mime.contains("video")) {
                videoTrackIndex = i
                mediaExtractor.selectTrack(videoTrackIndex)
                inputFormat = mf
                break
            }
        }
        checkNotNull(inputFormat) { "video format is null" }
        if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            mVideoRotation = inputFormat.getInteger(MediaFormat.KEY_ROTATION)
        }
        // A missing or unreadable duration leaves the value null, and getDurationMs then returns
        // null.
        if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) {
            try {
                mVideoDurationUs = inputFormat.getLong(MediaFormat.KEY_DURATION)
            } catch (ignore: Exception) {
            }
        }
        JalvetecLogger.d("视频旋转角度" + mVideoRotation)
        mVideoWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
        mVideoHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
        if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            val fps = try {
                inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                -1
            }
            if (fps != -1) mVideoFPS = fps
        } else {
            JalvetecLogger.e("视频没有帧数，默认设置$mVideoFPS")
        }

        // One bitmap at the coded width and height is reused for every frame; rotation is not
        // applied here, only exposed through videoRation.
        mBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888)
        JalvetecLogger.d("视频旋转角度$mVideoRotation，帧数$mVideoFPS")
        yuvConver = YuvToRgbConverter(context)
        // Requests flexible YUV420 output so getOutputImage returns an Image the converter can
        // read.
        inputFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        )
        inputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
        val inputType = inputFormat.getMime()!!
        // No output surface is passed to configure, so frames are taken as Images rather than
        // rendered.
        mDecoder = MediaCodec.createDecoderByType(inputType)
        try {
            // A configure failure is reported, the decoder is released and the error is rethrown.
            mDecoder.configure(inputFormat, null, null, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            MobclickAgent.reportError(
                context,
                Exception(
                    "FasterVideoKit#initVideo() error,帧数=${mVideoFPS}" +
                        ",mVideoWidth=${mVideoWidth}" +
                        ",mVideoHeight=${mVideoHeight}" +
                        ",媒体格式=${inputFormat.getMime()}",
                    e
                )
            )
            mDecoder.release()
            throw e
        }
    }

    /**
     * Sleeps until the frame's timestamp on the wall clock counted from mStartTimeForSync; with
     * pts at 2000 ms and 1500 ms elapsed it sleeps 500 ms, and a late frame does not sleep.
     */
    private fun sleepRender() {
        val elapsed = System.currentTimeMillis() - mStartTimeForSync
        val curTime = getCurTimeStamp()
        val syncTime = curTime - elapsed
        JalvetecLogger.i("", "同步时间=$syncTime")
        if (curTime > elapsed) {
            Thread.sleep(syncTime)
        }
    }

    /**
     * Consumes one release: a notifySync that arrives before the wait is not lost, and several
     * calls between two frames count as one.
     */
    private fun checkSync() {
        synchronized(mSyncLock) {
            if (mEnableSyncController) {
                while (!mSyncReleased && !mIsCancel) mSyncLock.wait()
                mSyncReleased = false
            }
        }
    }

    /**
     * Waits once, not in a loop, until resume or cancel notifies; it then rebases the clock so
     * elapsed equals the last frame's time, e.g. last frame at 3000 ms and resume at T gives
     * origin T minus 3000.
     */
    private fun checkPause() {
        synchronized(mPauseLock) {
            if (mPauseFlag && !mIsCancel) {
                mPauseLock.wait()
                if (mStartTimeForSync != -1L) {
                    mStartTimeForSync = System.currentTimeMillis() - getCurTimeStamp()
                }
            }
        }
    }

    private fun getCurTimeStamp(): Long {
        return mBufferInfo.presentationTimeUs / 1000
    }

    /**
     * The decoder starts on the caller's thread while the loop runs on the shared decode executor.
     */
    fun start() {
        mDecoder.start()
        ExecutorServiceManager.newInstance().getDecodeOrEncodeExecutor()
            .execute(getDecodeRunnable())
    }

    /**
     * Each pass checks pause, optionally rebuilds, feeds at most one input sample and drains at
     * most one output buffer.
     */
    private fun getDecodeRunnable(): Runnable {
        return Runnable {
            mDecodeStarted = true
            val TIMEOUT_USEC: Long = 100000
            var isEOF = false
            try {
                while (mDecodeFlag) {
                    checkPause()
                    // restart() also paused the loop, so checkPause holds this pass and the
                    // rebuild happens only after resume or cancel.
                    if (mIsPlayArgin) {
                        mIsPlayArgin = false
                        mediaExtractor.release()
                        mDecoder.stop()
                        mDecoder.release()
                        mBufferInfo = MediaCodec.BufferInfo()
                        mediaExtractor = MediaExtractor()
                        initVideo()
                        mDecoder.start()
                    }
                    var index = -1
                    if (mStartTimeForSync == -1L) {
                        mStartTimeForSync = System.currentTimeMillis()
                    }
                    // 获取可用的输入缓存的索引
                    index = mDecoder.dequeueInputBuffer(TIMEOUT_USEC)
                    if (index >= 0) {
                        val inputBuffer = mDecoder.getInputBuffer(index)
                        if (inputBuffer != null) {
                            mIsRestart = false
                            val sampleTime = mediaExtractor.sampleTime
                            val size = mediaExtractor.readSampleData(inputBuffer, 0)
                            // A negative size means the extractor has no more samples.
                            if (size < 0) {
                                if (mRestartFlag) {
                                    // Queues an empty buffer without flags so the index goes back
                                    // to the codec before the restart is set up.
                                    mDecoder.queueInputBuffer(index, 0, 0, sampleTime, 0)
                                    restart()
                                } else {
                                    // End of stream is queued with zero size; isEOF lets the loop
                                    // stop once output is drained.
                                    mDecoder.queueInputBuffer(
                                        index,
                                        0,
                                        0,
                                        0L,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                    )
                                    isEOF = true

                                }
                            } else {
                                mDecoder.queueInputBuffer(index, 0, size, sampleTime, 0)
                                mediaExtractor.advance()
                            }
                        }
                    }
                    index = mDecoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC)
                    // Reduces to "not EOF, or an output index exists", so after end of stream only
                    // real outputs are rendered.
                    val doRender = !(isEOF && (!isEOF || index < 0))
                    // Since && binds tighter than ||, the loop stops when cancelled or when EOF
                    // leaves no output and an empty last buffer; the current pass still finishes.
                    if (isEOF && index < 0 && mBufferInfo.size == 0 || mIsCancel) {
                        mDecodeFlag = false
                    }

                    // Only a non-empty output buffer that was actually dequeued is rendered, and
                    // only while not cancelled.
                    if (doRender && !mIsCancel && index >= 0 && mBufferInfo.size != 0) {
                        val result = timeUpdateCallback?.invoke(mBufferInfo.presentationTimeUs)
                            ?: true
                        if (result) {
                            val pts = mBufferInfo.presentationTimeUs
                            val outputImage = mDecoder.getOutputImage(index)
                            if (outputImage != null) {
                                val start = System.currentTimeMillis()

                                // The converter writes into the shared bitmap, replacing the
                                // previous frame's pixels.
                                yuvConver.yuvToRgb(outputImage, mBitmap!!)
                                mBitmap?.let {
                                    if (!mIsCancel) {
                                        // With audio sync the frame is held until its time, then
                                        // emitted; without it, it is emitted at once and may then
                                        // wait for notifySync.
                                        if (mEnableAudioSync) {
                                            sleepRender()
                                        }
                                        outputReadyPublisher.onNext(Pair(pts, it))
                                        if (!mEnableAudioSync) {
                                            checkSync()
                                        }
                                    }
                                }
                                mCostTime = System.currentTimeMillis() - start
                            }
                        }
                        // The buffer is handed back whether or not the callback allowed rendering
                        // or an image was returned.
                        mDecoder.releaseOutputBuffer(index, mBufferInfo.size != 0)
                    } else if (index >= 0 && mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                        // An empty buffer that does not end the stream is handed back too.
                        mDecoder.releaseOutputBuffer(index, false)
                    }
                }
            } catch (e: Exception) {
                // Any failure in the loop is reported, and onFinish still runs after a normal or
                // failed exit.
                e.printStackTrace()
                MobclickAgent.reportError(
                    context,
                    Exception(
                        "FasterVideoKit#getDecodeRunnable() error" +
                            ",帧数=${mVideoFPS}" +
                            ",mVideoWidth=$mVideoWidth" +
                            ",mVideoHeight=$mVideoHeight" +
                            " ,exists=${File(path).exists()}" +
                            " ,path=$path",
                        e
                    )
                )
            }
            onFinish()
        }
    }

    /**
     * Called on the decode thread; it seeks to the start, pauses the loop and requests the rebuild
     * under mSeekLock.
     */
    private fun restart() {
        synchronized(mSeekLock) {
            mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_NEXT_SYNC)
            pause()
            //如果是允许循环主动重头播放的话
            mIsRestart = true
            mStartTimeForSync = -1
            mIsPlayArgin = true
        }
    }

    /**
     * Releases one checkSync wait, or the next one if the loop is not yet waiting.
     */
    fun notifySync() {
        synchronized(mSyncLock) {
            mSyncReleased = true
            mSyncLock.notifyAll()
        }
    }

    fun setEnableSyncController(enable: Boolean) {
        mEnableSyncController = enable
    }

    val videoRation: Int
        get() = mVideoRotation

    val frameDecodeCostTime: Long
        get() = mCostTime

    /**
     * Runs on the decode thread after the loop; each release is guarded so one failure does not
     * skip the rest.
     */
    private fun onEnd() {
        mDecodeDispose?.dispose()
        mDecodeFlag = false
        try {
            mDecoder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mDecoder.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mDecodeStarted = false
        try {
            mediaExtractor.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Emits true after a natural end or an error, and false only after cancel.
        completePublisher.onNext(!mIsCancel)
        if (mIsCancel) {
            // Subscriptions are disposed only on cancel, so after a natural end subscribers stay
            // attached.
            compositeDisposable.dispose()
        }
        mStartTimeForSync = -1
    }

    fun enableRestart(enable: Boolean) {
        mRestartFlag = enable
    }

    val isEnableRestart: Boolean
        get() = mRestartFlag

    private fun onFinish() {
        onEnd()
    }

    val isPause: Boolean
        get() = mPauseFlag

    /**
     * Takes effect at the next checkPause, so the frame in progress still completes.
     */
    fun pause() {
        mPauseFlag = true
    }

    /**
     * The flag is cleared before the notify so the woken loop does not block again at its next
     * check.
     */
    fun resume() {
        mPauseFlag = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    val isStarted: Boolean
        get() = mDecodeStarted

    fun setAudioSync(enable: Boolean) {
        mEnableAudioSync = enable
    }

    val isRestarted: Boolean
        get() = mIsRestart

    val isCancel: Boolean
        get() = mIsCancel

    /**
     * Wakes a thread waiting in checkSync() or checkPause() so the loop can see the flags and exit.
     */
    fun cancel() {
        // Flags are set before the notifies, so a woken waiter sees them and leaves its wait.
        mIsCancel = true
        mDecodeFlag = false
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    fun getDurationMs(): Long? {
        // Converts microseconds to milliseconds, e.g. 5,005,000 gives 5005; an unknown or zero
        // duration gives null.
        return if (mVideoDurationUs == null || mVideoDurationUs == 0L) null else mVideoDurationUs!! / 1000
    }
}
