/*
 * Decodes video with MediaCodec callbacks that run on this class's own max-priority handler
 * thread, and renders each output buffer to the surface. The input callback feeds extractor
 * samples until end of stream. The output callback blocks that thread while a frame is ahead of
 * the play time set by update, or while the decoder is paused. update, start and stop notify the
 * locks that wake it, and stop clears mDecodeFlag so the waits end and later callbacks return
 * early. The expected order is an init overload, then prepare, then start.
 */
package com.jalvetec.laihuabase.video.media.decode

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import com.jalvetec.xlog.JalvetecLogger
import java.io.IOException

class FastVideoDecoder : BaseVideoDecoder() {


    private val TAG = this::class.java.simpleName

    private lateinit var mDecoder: MediaCodec

    /**
     * Started at construction, so each instance owns a running thread until stop or release quits
     * it.
     */
    private val decodeThread = HandlerThread("FastVideoDecoder").apply {
        priority = Thread.MAX_PRIORITY
        this.start()
    }
    private val decodeHandler = Handler(decodeThread.looper)

    private val mDecoderCallback = DecoderCallback()

    private val mSyncLock = Object()

    /**
     * Notified whenever an output buffer carries an image, for any thread waiting on it.
     */
    val mDrawLock = Object()

    private var mPauseFlag = false
    private var mPauseLock = Object()
    private var mPlayTime = 0L

    /**
     * Volatile because the caller's thread writes it while the decode thread reads it in its wait
     * loops and callbacks.
     */
    @Volatile
    private var mDecodeFlag = true
    /**
     * Lets start skip MediaCodec.start when prepare has already started the codec.
     */
    private var mStarted = false

    override fun prepare() {
        try {
            // Rethrows on failure so the caller learns that mDecoder was not created.
            mDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME))
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        mDecoder.setCallback(mDecoderCallback, decodeHandler)
        try {
            // An invalid surface skips configure and start.
            if (surface.isValid) {
                mDecoder.configure(format, surface, null, 0)
                mDecoder.start()
                mStarted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Clears the pause flag and wakes a decode thread blocked in checkPauseWait.
     */
    override fun start() {
        if (!mStarted) {
            mDecoder.start()
            mStarted = true
        }
        synchronized(mPauseLock) {
            mPauseFlag = false
            mPauseLock.notifyAll()
        }
    }


    /**
     * Only sets the flag; the decode thread blocks at its next output buffer in checkPauseWait.
     */
    override fun pause() {
        mPauseFlag = true
    }

    override fun stop() {
        // Cleared before notifying, so each woken wait loop sees its condition fail and exits
        // instead of waiting again.
        mDecodeFlag = false
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
        mDecoder.stop()
        decodeThread.quitSafely()
    }

    // Holds the decode thread while the frame is ahead of the play time
    fun checkSyncLock(info: MediaCodec.BufferInfo) {
        synchronized(mSyncLock) {
            // For example, a frame at 40000 with mPlayTime 30000 waits until update raises
            // mPlayTime to at least 40000.
            while (info.presentationTimeUs > mPlayTime && mDecodeFlag) {
                JalvetecLogger.d("decode too fast ${info.presentationTimeUs} - ${mPlayTime}")
                try {
                    mSyncLock.wait()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun checkPauseWait() {
        // start and stop notify mPauseLock to wake the decode thread.
        synchronized(mPauseLock) {
            while (mPauseFlag && mDecodeFlag) {
                mPauseLock.wait()
            }
        }
    }

    fun checkDrawLock() {
        synchronized(mDrawLock) {
            mDrawLock.notifyAll()
        }
    }

    inner class DecoderCallback : MediaCodec.Callback() {
        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            if (!mDecodeFlag)
                return
            val buffer = mDecoder.getInputBuffer(index)
            if (buffer == null) {
                return
            }
            val sampleSize = extractor.readSampleData(buffer, 0)
            // A negative size means no samples are left, so an empty buffer flagged end of stream
            // is queued.
            if (sampleSize < 0) {
                mDecoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            } else {
                var sampleTime = extractor.sampleTime
                JalvetecLogger.t(TAG).d("onInputBufferAvailable\uff0ctime $sampleTime")
                mDecoder.queueInputBuffer(index, 0, sampleSize, sampleTime, 0)
                // Advances only after queueing, so the next callback reads the following sample.
                extractor.advance()
            }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
            if (!mDecodeFlag)
                return
            val colorFormat = mDecoder.getOutputFormat(index).getInteger(MediaFormat.KEY_COLOR_FORMAT)

            JalvetecLogger.t(TAG).d("onOutputBufferAvailable $index format $colorFormat")
            if (mDecoder.getOutputImage(index) != null) {
                val first = System.currentTimeMillis()
                val second = System.currentTimeMillis()
                checkDrawLock()
            }
            // Waits for play time and then for resume, and rechecks the flag because stop may have
            // run during either wait; releasing with true renders the frame to the surface.
            checkSyncLock(info)
            checkPauseWait()
            if (!mDecodeFlag)
                return
            mDecoder.releaseOutputBuffer(index, true)
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            JalvetecLogger.d("onError ${e.localizedMessage}")
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {

        }
    }


    override fun update(timeUs: Long): Boolean {
        // Scales by ten, so update(4000) lets frames with presentation times up to 40000 through.
        mPlayTime = timeUs * 10
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        return true
    }

    override fun isPlaying(): Boolean {
        // True whenever pause has not been called, which includes before start.
        return !mPauseFlag
    }

    override fun release() {
        // Guards against prepare having failed before mDecoder was assigned; super then frees the
        // surface.
        if (::mDecoder.isInitialized) {
            mDecoder.release()
        }
        decodeThread.quitSafely()
        super.release()
    }

}
