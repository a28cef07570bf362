package com.jalvetec.core.encoder.base

import android.media.MediaCodec
import com.jalvetec.core.encoder.encode.MediaMuxerWrapper

/**
 * One track (a MediaCodec) written through [mediaMuxerWrapper]. [drain] moves encoded output to
 * the muxer; the track is added, and the muxer started, when the codec reports its format.
 */
abstract class BaseEncoder(val mediaMuxerWrapper: MediaMuxerWrapper) {
    protected val TIMEOUT_USEC = 10000

    lateinit var mMediaCodec: MediaCodec

    private var mTrackIndex = -1
    private val mBufferInfo = MediaCodec.BufferInfo()

    @Volatile
    private var mIsPause = false
    private val mPauseLock = Object()

    abstract fun prepare()

    abstract fun startEncode()

    abstract fun stopEncode()

    abstract fun releaseEncode()

    open fun pause() {
        mIsPause = true
    }

    open fun resume() {
        synchronized(mPauseLock) {
            mIsPause = false
            mPauseLock.notifyAll()
        }
    }

    open fun isPause(): Boolean = mIsPause

    /** Blocks the calling (feeding) thread while paused. */
    protected fun waitIfPaused() {
        synchronized(mPauseLock) {
            while (mIsPause) mPauseLock.wait()
        }
    }

    /**
     * Writes all output the codec has ready. With [endOfStream] it keeps waiting until the codec
     * signals the end of the stream.
     */
    protected fun drain(endOfStream: Boolean) {
        while (true) {
            val index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC.toLong())
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) break
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (mTrackIndex == -1) {
                    mTrackIndex = mediaMuxerWrapper.addTrack(mMediaCodec.outputFormat)
                    mediaMuxerWrapper.tryStartMuxer()
                }
            } else if (index >= 0) {
                val data = mMediaCodec.getOutputBuffer(index)
                if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    mBufferInfo.size = 0
                }
                if (data != null && mBufferInfo.size != 0 && mTrackIndex != -1) {
                    data.position(mBufferInfo.offset)
                    data.limit(mBufferInfo.offset + mBufferInfo.size)
                    mediaMuxerWrapper.writeSampleData(mTrackIndex, data, mBufferInfo)
                }
                mMediaCodec.releaseOutputBuffer(index, false)
                if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    }
}
