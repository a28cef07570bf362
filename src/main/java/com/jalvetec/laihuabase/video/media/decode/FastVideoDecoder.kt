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
     * Started at construction, so every instance owns a running thread until stop quits it.
     */
    private val decodeThread = HandlerThread("FastVideoDecoder").apply {
        priority = Thread.MAX_PRIORITY
        this.start()
    }
    private val decodeHandler = Handler(decodeThread.looper)

    private val mDecoderCallback = DecoderCallback()

    private val mSyncLock = Object()

    val mDrawLock = Object()

    private var mPauseFlag = false
    private var mPauseLock = Object()
    private var mPlayTime = 0L

    private var mDecodeFlag = true

    override fun prepare() {
        try {
            // Returns on failure and leaves mDecoder unset, so later calls on this decoder will
            // throw.
            mDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME))
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        try {
            // An invalid surface skips configure and start, but the callback is still set below.
            if (surface.isValid) {
                mDecoder.configure(format, surface, null, 0)
                mDecoder.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Codec callbacks run on the decode thread, so blocking waits there stall only decoding.
        mDecoder.setCallback(mDecoderCallback, decodeHandler)
    }

    override fun start() {
        mDecoder.start()
    }


    override fun pause() {
        mPauseFlag = true
    }

    override fun stop() {
        // Cleared first so callbacks still queued on the decode thread return without touching the
        // stopped codec.
        mDecodeFlag = false
        mDecoder.stop()
        decodeThread.quitSafely()
    }

    // Holds the decode thread while the frame is ahead of the play time
    fun checkSyncLock(info: MediaCodec.BufferInfo) {
        synchronized(mSyncLock) {
            if (info.presentationTimeUs > mPlayTime) {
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
        // Nothing here notifies mPauseLock, so once paused the decode thread stays blocked.
        if (mPauseFlag) {
            synchronized(mPauseLock) {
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
            // A negative size means the extractor is out of samples, so an empty end-of-stream
            // buffer is queued.
            if (sampleSize < 0) {
                mDecoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            } else {
                var sampleTime = extractor.sampleTime
                JalvetecLogger.t(TAG).d("onInputBufferAvailable\uff0ctime $sampleTime")
                mDecoder.queueInputBuffer(index, 0, sampleSize, sampleTime, 0)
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
            // The throttle and pause waits must come before release, because releasing with true
            // renders the frame.
            checkSyncLock(info)
            checkPauseWait()
            mDecoder.releaseOutputBuffer(index, true)
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            JalvetecLogger.d("onError ${e.localizedMessage}")
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {

        }
    }


    override fun update(timeUs: Long): Boolean {
        // The incoming time is scaled by ten before comparing with frame times; for example, 1000
        // becomes 10000.
        mPlayTime = timeUs * 10
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        return true
    }

    override fun isPlaying(): Boolean {
        return !mPauseFlag
    }

    override fun release() {
    }

}
