/*
 * Decodes the video track of a file with MediaCodec on a background executor and turns each frame
 * from YUV into one reused ARGB bitmap. Each bitmap is published with its presentation time. The
 * constructor runs initVideo to pick the track and configure the decoder, and start then launches
 * a loop that feeds extractor samples in and drains decoded output. The loop stops at end of
 * stream or on cancel. Frames are paced either by the wall clock (audio sync) or by a handshake in
 * which each frame waits for notifySync. Pause, resume and cancel reach the loop through object
 * monitors, and completion is reported through onComplete after the codec and extractor are
 * released.
 */
package com.jalvetec.laihuabase.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.mediakit.YuvToRgbConverter
import com.jalvetec.mediakit.mime
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class FasterVideoKit(val context: Context, val path: String) {
    /**
     * When true, each frame sleeps until its timestamp measured from mStartTimeForSync; when
     * false, checkSync runs after each frame is published.
     */
    @Volatile
    private var mEnableAudioSync: Boolean = false
    /**
     * Read only in checkSync; when true, the loop blocks after each published frame until
     * notifySync is called.
     */
    private var mEnableSyncController: Boolean = false
    private var mSeekController: Boolean = false
    @Volatile
    private var mIsCancel: Boolean = false
    private var mDecodeStarted: Boolean = false
    private var mDecodeDispose: Disposable? = null
    private var mCostTime: Long = 0L
    private var mIsRestart: Boolean = false
    @Volatile
    private var mStartTimeForSync = -1L
    private val mSyncLock = Object()
    /**
     * Keeps a notifySync that arrives before checkSync starts waiting, so the signal is not lost;
     * checkSync clears it once consumed.
     */
    private var mSyncNotified = false
    private val mSeekLock = Object()
    private val mPauseLock = Object()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Published on the decode thread; the Bitmap in every pair is the same mBitmap instance, which
     * the next frame overwrites.
     */
    private val outputReadyPublisher = PublishSubject.create<Pair<Long, Bitmap>>()
    private val completePublisher = PublishSubject.create<Boolean>()
    /**
     * Receives the frame time in microseconds; returning false skips converting and publishing
     * that frame.
     */
    var timeUpdateCallback: ((curTime: Long) -> Boolean)? = null
    private var mVideoRotation: Int = 0
    private var mVideoFPS: Int = 24
    private var mBitmap: Bitmap? = null
    private lateinit var mDecoder: MediaCodec
    private var mCurrPts: Long = 0L
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0
    private var mRestartFlag: Boolean = false
    lateinit var yuvConver: YuvToRgbConverter
    @Volatile
    private var mPauseFlag: Boolean = false
    private var mBufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
    private var mediaExtractor: MediaExtractor = MediaExtractor()
    @Volatile
    private var mDecodeFlag: Boolean = true
    /**
     * Set by restart; once the pause ends, it tells the loop to rebuild the extractor and decoder
     * from the file.
     */
    private var mIsPlayArgin: Boolean = false

    init {
        initVideo()
    }

    fun onBufferReady(): Observable<Pair<Long, Bitmap>> {
        // Each subscription is added to compositeDisposable, so onEnd can dispose them all after a
        // cancel.
        return outputReadyPublisher.doOnSubscribe { compositeDisposable += it }
    }

    fun onComplete(): Observable<Boolean> {
        return completePublisher.doOnSubscribe { compositeDisposable += it }
    }

    /**
     * Selects the first track whose MIME contains "video" and reads rotation, size and frame rate
     * from its format. It then allocates the output bitmap and converter and configures a decoder
     * for flexible YUV420 output. Throws IllegalStateException if the file has no video track. The
     * loop calls it again after a restart, which replaces mBitmap and yuvConver.
     */
    fun initVideo() {
        mediaExtractor.setDataSource(path)
        var format: MediaFormat? = null
        for (i in 0 until mediaExtractor.trackCount) {
            val tempFormat = mediaExtractor.getTrackFormat(i)
            if (tempFormat.getString(MediaFormat.KEY_MIME)?.contains("video") == true) {
                mediaExtractor.selectTrack(i)
                format = tempFormat
                break
            }
        }
        if (format == null) throw IllegalStateException("video format is null")

        // Rotation is read only on API 23 and above; otherwise it stays 0.
        if (format.containsKey(MediaFormat.KEY_ROTATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mVideoRotation = format.getInteger(MediaFormat.KEY_ROTATION)
        }
        JalvetecLogger.d("视频旋转角度$mVideoRotation")
        mVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH)
        mVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            // If the rate cannot be read as an integer, -1 is returned and the default of 24 is
            // kept.
            val fps = try {
                format.getInteger(MediaFormat.KEY_FRAME_RATE)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if (fps != -1) {
                mVideoFPS = fps
            }
        } else {
            JalvetecLogger.e("视频没有帧数，默认设置$mVideoFPS")
        }
        mBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888)
        JalvetecLogger.d("视频旋转角度${mVideoRotation}，帧数$mVideoFPS")
        yuvConver = YuvToRgbConverter(context)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
        mDecoder = MediaCodec.createDecoderByType(format.mime)
        // No output surface is given, so decoded frames are read back through getOutputImage.
        mDecoder.configure(format, null, null, 0)
    }

    fun getFPS(): Int {
        return mVideoFPS
    }

    fun getVideoWidth(): Int {
        return mVideoWidth
    }

    fun getVideoHeight(): Int {
        return mVideoHeight
    }

    private fun getCurTimeStamp(): Long {
        // Converts microseconds to milliseconds; for example, 1500000 us gives 1500 ms.
        return mBufferInfo.presentationTimeUs / 1000
    }

    private fun sleepRender() {
        // Example: with the clock anchored 1000 ms ago and a frame at 1200 ms, the thread sleeps
        // 200 ms. A frame at 900 ms is already late and is shown at once.
        val during = System.currentTimeMillis() - mStartTimeForSync
        val curTimeStamp = getCurTimeStamp()
        val sleepTime = curTimeStamp - during
        JalvetecLogger.i("", "同步时间=$sleepTime")
        if (curTimeStamp > during) {
            Thread.sleep(sleepTime)
        }
    }

    private fun checkSync() {
        synchronized(mSyncLock) {
            if (mEnableSyncController) {
                // The loop waits until notifySync or cancel; clearing the flag afterwards means
                // one notify releases one frame.
                while (!mSyncNotified && !mIsCancel) mSyncLock.wait()
                mSyncNotified = false
            }
        }
    }

    private fun checkPause() {
        synchronized(mPauseLock) {
            // Waits while paused, then moves the sync anchor so the current frame time maps to
            // now. Example: a frame at 5000 ms resumed at wall time T gives an anchor of T minus
            // 5000, so sleepRender does not rush to make up the paused time.
            if (mPauseFlag && !mIsCancel) {
                mPauseLock.wait()
                if (mStartTimeForSync != -1L) {
                    mStartTimeForSync = System.currentTimeMillis() - getCurTimeStamp()
                }
            }
        }
    }

    fun start() {
        // The codec must already be configured, which the constructor does through initVideo.
        mDecoder.start()
        ExecutorServiceManager.newInstance().getDecodeOrEncodeExecutor().execute(getDecodeRunnable())
    }

    private fun getDecodeRunnable(): Runnable {
        return object : Runnable {
            /**
             * Each dequeue waits at most 100 ms, so the loop checks its pause and stop flags again
             * at least that often while the codec is idle.
             */
            private val TIMEOUT_USEC: Long = 100000
            override fun run() {
                mDecodeStarted = true
                var outDone = false
                var inDone = false
                while (mDecodeFlag) {
                    checkPause()
                    // Tears down the extractor and decoder and builds them again from the file, so
                    // playback begins again from the first sample.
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
                    // Sets the anchor on the first pass and again after restart or onEnd has reset
                    // it to -1.
                    if (mStartTimeForSync == -1L) {
                        mStartTimeForSync = System.currentTimeMillis()
                    }
                    // Once end of stream has been queued, no more input is requested and the loop
                    // only drains output.
                    val inputBufIndex = if (inDone) -1 else mDecoder.dequeueInputBuffer(TIMEOUT_USEC)
                    if (inputBufIndex >= 0) {
                        val buffer = mDecoder.getInputBuffer(inputBufIndex)
                        if (buffer != null) {
                            // Any accepted input means play has moved past a restart, so
                            // isRestarted turns false.
                            mIsRestart = false
                            val sampleTime = mediaExtractor.getSampleTime()
                            val chunkSize = mediaExtractor.readSampleData(buffer, 0)
                            if (chunkSize < 0) {
                                // With restart enabled, the end of the file queues an empty buffer
                                // without the end-of-stream flag, so the decoder keeps running;
                                // restart then pauses the loop.
                                if (mRestartFlag) {
                                    mDecoder.queueInputBuffer(
                                            inputBufIndex, 0, 0, sampleTime,
                                            0
                                    )
                                    restart()
                                } else {
                                    mDecoder.queueInputBuffer(
                                            inputBufIndex, 0, 0, 0,
                                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                    )
                                    // The loop keeps draining output until the end-of-stream
                                    // buffer comes out of the decoder.
                                    inDone = true
                                }
                            } else {
                                mDecoder.queueInputBuffer(inputBufIndex, 0, chunkSize, sampleTime, 0)
                                mediaExtractor.advance()
                            }
                        }
                    }
                    // After end of stream or cancel, no more output is taken.
                    if (!outDone && !mIsCancel) {
                        val outputBufferIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC)
                        if (outputBufferIndex >= 0) {
                            // The empty end-of-stream buffer is not drawn. A false result skips
                            // the colour conversion but the buffer is still released below.
                            var drawBitmap = mBufferInfo.size != 0
                            if (drawBitmap && timeUpdateCallback != null) {
                                drawBitmap = timeUpdateCallback!!.invoke(mBufferInfo.presentationTimeUs)
                            }
                            if (drawBitmap) {
                                val image = mDecoder.getOutputImage(outputBufferIndex)
                                if (image != null) {
                                    val backTime = System.currentTimeMillis()
                                    // The conversion overwrites the shared bitmap in place.
                                    yuvConver.yuvToRgb(image, mBitmap!!)
                                    mBitmap?.let {
                                        // Checked again because cancel can arrive from another
                                        // thread during the conversion.
                                        if (!outDone && !mIsCancel) {
                                            mCurrPts = mBufferInfo.presentationTimeUs
                                            // In audio-sync mode the frame is delayed before it is
                                            // published; otherwise the handshake wait comes after
                                            // publishing, so subscribers see the frame before the
                                            // loop blocks.
                                            if (mEnableAudioSync) {
                                                sleepRender()
                                            }
                                            outputReadyPublisher.onNext(mCurrPts to it)
                                            if (!mEnableAudioSync) {
                                                checkSync()
                                            }
                                        }
                                    }
                                    // Covers the conversion, any sync sleep or wait, and the
                                    // publish, not the decode alone.
                                    mCostTime = System.currentTimeMillis() - backTime
                                }
                            }
                            // Every dequeued buffer goes back to the codec, whether it was drawn
                            // or not.
                            mDecoder.releaseOutputBuffer(outputBufferIndex, mBufferInfo.size != 0)
                            if ((mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                mDecodeFlag = false
                                outDone = true
                            }
                        }
                    }
                }
                // Runs on the decode thread after the loop exits, either at end of stream or on
                // cancel.
                onFinish()
            }
        }
    }

    // Rewinds to the start and pauses; the decode loop rebuilds extractor and decoder on resume.
    private fun restart() {
        // Runs on the decode thread; the pause takes effect at the next checkPause, so the loop
        // stays there until resume.
        synchronized(mSeekLock) {
            mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_NEXT_SYNC)
            pause()
            mIsRestart = true
            mStartTimeForSync = -1L
            mIsPlayArgin = true
        }
    }

    /**
     * Releases one checkSync wait; if called before the loop waits, the flag stays set and the
     * next wait returns at once.
     */
    fun notifySync() {
        synchronized(mSyncLock) {
            mSyncNotified = true
            mSyncLock.notifyAll()
        }
    }

    fun setEnableSyncController(enable: Boolean) {
        mEnableSyncController = enable
    }

    fun getVideoRation(): Int {
        return mVideoRotation
    }

    fun getFrameDecodeCostTime(): Long {
        return mCostTime
    }

    private fun onEnd() {
        // Releases the codec and extractor, then emits true for a normal finish or false after a
        // cancel. Only a cancel disposes the subscriptions. The sync anchor goes back to unset.
        mDecodeDispose?.dispose()
        mDecodeFlag = false
        mDecoder.stop()
        mDecoder.release()
        mDecodeStarted = false
        mediaExtractor.release()
        completePublisher.onNext(!mIsCancel)
        if (mIsCancel) {
            compositeDisposable.dispose()
        }
        mStartTimeForSync = -1L
    }

    fun enableRestart(enable: Boolean) {
        mRestartFlag = enable
    }

    fun isEnableRestart(): Boolean {
        return mRestartFlag
    }

    private fun onFinish() {
        onEnd()
    }

    fun isPause(): Boolean {
        return mPauseFlag
    }

    fun pause() {
        // Only sets the flag; the decode thread stops at its next checkPause, after it finishes
        // the current pass.
        mPauseFlag = true
    }

    fun resume() {
        // Clears the flag and wakes a loop held in checkPause.
        mPauseFlag = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    fun isStarted(): Boolean {
        return mDecodeStarted
    }

    fun setAudioSync(enable: Boolean) {
        mEnableAudioSync = enable
    }

    fun isRestarted(): Boolean {
        return mIsRestart
    }

    fun isCancel(): Boolean {
        return mIsCancel
    }

    /**
     * Wakes a thread held in checkSync or checkPause so the decode loop can finish.
     */
    fun cancel() {
        mIsCancel = true
        // Clearing mDecodeFlag ends the loop after the current pass, and onEnd then reports false.
        mDecodeFlag = false
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }
}
