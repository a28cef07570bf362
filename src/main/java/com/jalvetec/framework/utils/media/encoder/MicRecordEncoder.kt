/*
 * Records mono 16-bit PCM from the microphone at 44.1 kHz and encodes it to AAC through the
 * MediaCodec held by BaseEncoder. The encoder registers itself with the muxer wrapper when it is
 * constructed, and prepare must run before startEncode. startEncode starts the codec and a
 * background thread that reads PCM chunks, queues them with a timestamp derived from the muxer's
 * frame time, and drains encoder output. Pausing blocks that thread on a shared lock. stopEncode
 * clears the run flag, wakes the thread and waits for it to queue end of stream before the muxer,
 * recorder and codec are stopped.
 */
package com.jalvetec.framework.utils.media.encoder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import com.jalvetec.framework.utils.media.MediaMuxerWrapper
import java.nio.ByteBuffer

class MicRecordEncoder(muxer: MediaMuxerWrapper) : BaseEncoder(muxer) {

    private lateinit var mAudioRecord: AudioRecord
    @Volatile
    private var mIsStartRecord = false
    @Volatile
    private var mIsPause = false
    private var mRecordThread: Thread? = null

    /**
     * Used as both a sample count and a byte count below; each read fills at most 2048 bytes,
     * which is 1024 mono 16-bit samples.
     */
    private val SAMPLES_PER_FRAME = 1024 * 2
    private val MIME_TYPE = "audio/mp4a-latm"
    private val FRAMES_PER_BUFFER = 25
    private val SAMPLE_RATE = 44100
    private val BIT_RATE = 256000
    private var mFPS = 24
    private val mPauseLock = Object()

    init {
        muxer.addEncoder(this)
    }

    fun setFPS(fps: Int) {
        mFPS = fps
    }

    override fun prepare() {
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val format = AudioFormat.ENCODING_PCM_16BIT
        var bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, format)
        // frame buffer size in bytes
        val srcFrameBufferSize = SAMPLES_PER_FRAME * FRAMES_PER_BUFFER
        // The recorder buffer is 25 chunks (51200 bytes) unless the platform minimum is larger. In
        // that case it is rounded up to whole chunks and doubled: a minimum of 60000 gives 60000 /
        // 2048 + 1 = 30 chunks, and 30 * 2048 * 2 = 122880 bytes.
        if (srcFrameBufferSize < bufferSize) {
            val minFrameNum = bufferSize / SAMPLES_PER_FRAME + 1
            bufferSize = minFrameNum * SAMPLES_PER_FRAME * 2
        } else {
            bufferSize = srcFrameBufferSize
        }
        mAudioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE,
            channelConfig,
            format,
            bufferSize
        )
        val mediaFormat =
            MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1)
        mediaFormat.setInteger(
            MediaFormat.KEY_AAC_PROFILE,
            MediaCodecInfo.CodecProfileLevel.AACObjectLC
        )
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO)
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
        setMMediaCodec(MediaCodec.createEncoderByType(MIME_TYPE))
        mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    }

    override fun startEncode() {
        mMediaCodec.start()
        mIsStartRecord = true
        mRecordThread = RecordThread().also { it.start() }
    }

    override fun stopEncode() {
        // Clearing the flag before notifyAll lets a paused thread leave checkPause and the read
        // loop. The join then waits until the thread has queued end of stream and drained, so the
        // muxer and codec are stopped only after the last output.
        mIsStartRecord = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
        mRecordThread?.join()
        getMediaMuxerWrapper().tryStopMuxer()
        mAudioRecord.stop()

        mMediaCodec.stop()
    }

    override fun releaseEncode() {
        mMediaCodec.release()
        mAudioRecord.release()
    }


    private inner class RecordThread : Thread() {
        override fun run() {
            super.run()
            mAudioRecord.startRecording()

            val byteBuffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME)

            while (mIsStartRecord) {
                checkPause()
                byteBuffer.clear()

                val readBytes = mAudioRecord.read(byteBuffer, SAMPLES_PER_FRAME)

                if (readBytes > 0) {
                    // Setting position to the bytes read and then flipping makes limit equal
                    // readBytes and position zero, so put in encode copies exactly the captured
                    // samples.
                    byteBuffer.position(readBytes)
                    byteBuffer.flip()
                    // The presentation time is taken from calcPts().
                    encode(byteBuffer, readBytes, calcPts())
                    drain(false)
                }
            }
            // clear followed by flip leaves an empty buffer; encode with length 0 queues it
            // flagged as end of stream, and drain(true) runs once afterwards.
            byteBuffer.clear()
            byteBuffer.flip()
            encode(byteBuffer, 0, calcPts())
            drain(true)
        }
    }

    private fun encode(buffer: ByteBuffer, length: Int, pts: Long) {
        val inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC.toLong())
        // Input is queued only when an input buffer is obtained within TIMEOUT_USEC; otherwise the
        // call returns without queuing anything.
        if (inputBufferIndex >= 0) {
            mMediaCodec.getInputBuffer(inputBufferIndex)?.run {
                clear()
                put(buffer)
                if (length <= 0) {
                    // zero length buffer as EOS
                    mMediaCodec.queueInputBuffer(
                        inputBufferIndex,
                        0,
                        0,
                        pts,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                } else {
                    mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, pts, 0)
                }
            }

        }
    }

    fun pauseEncode() {
        // Only the flag is set here; the record thread blocks at its next checkPause, after the
        // read in progress finishes.
        mIsPause = true
    }

    fun isPauseEncode() = mIsPause

    fun resumeEncode() {
        mIsPause = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    /**
     * mIsPause is checked inside the lock, so a resume or stop cannot slip between the check
     * and wait().
     */
    private fun checkPause() {
        synchronized(mPauseLock) {
            // The while loop re-tests both flags after each wake, so the thread resumes only when
            // unpaused, and it leaves the wait once stopEncode clears mIsStartRecord.
            while (mIsPause && mIsStartRecord) {
                mPauseLock.wait()
            }
        }
    }

    private fun calcPts(): Long {
        val frameTime = getMediaMuxerWrapper().calculateFrameTime(mFPS)
        // This is integer division by 1000 of the muxer's frame time for the current mFPS; a call
        // to setFPS affects only later chunks.
        return frameTime / 1000
    }

}
