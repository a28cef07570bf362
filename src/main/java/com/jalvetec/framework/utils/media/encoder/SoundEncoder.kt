/*
 * Decodes the first audio track of a media file with MediaExtractor and a decoder MediaCodec, then
 * re-encodes the PCM to AAC through BaseEncoder's codec at the source sample rate and channel
 * count. The encoder registers with the muxer wrapper when it is constructed. prepare opens the
 * file and configures both codecs. startEncode starts both codecs and a single decode thread,
 * which feeds extractor samples into the decoder and hands each decoder output buffer to encode.
 * Once the muxer has started, pausing blocks that thread on mPauseLock. stopEncode ends the loop,
 * joins the thread unless it is called from that thread, stops both codecs and then asks the muxer
 * to stop.
 */
package com.jalvetec.framework.utils.media.encoder

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.framework.utils.media.MediaMuxerWrapper
import com.jalvetec.xlog.JalvetecLogger
import java.nio.ByteBuffer

class SoundEncoder(
        private val path: String,
        private val id: String,
        muxer: MediaMuxerWrapper
) : BaseEncoder(muxer) {

    private lateinit var mDecodeMediaCodec: MediaCodec
    private var mediaExtractor: MediaExtractor = MediaExtractor()
    @Volatile
    private var mIsStartDecode = false
    private var mIsPause = false
    private var mIsAutoPause = false
    /**
     * The thread is created once per instance, so startEncode can start it only once; a second
     * start throws IllegalThreadStateException.
     */
    private val mDecodeThread = DecodeThread()
    private val mPauseLock = Object()

    init {
        muxer.addEncoder(this)
    }

    override fun prepare() {
        mediaExtractor.setDataSource(path)
        var mediaFormat: MediaFormat? = null
        for (i in 0 until mediaExtractor.trackCount) {
            val format = mediaExtractor.getTrackFormat(i)
            // Only the first track whose MIME type contains "audio" is selected; if there is none,
            // prepare throws IllegalStateException.
            if (format.getString(MediaFormat.KEY_MIME)?.contains("audio") == true) {
                mediaExtractor.selectTrack(i)
                mediaFormat = format
                break
            }
        }
        if (mediaFormat == null) {
            throw IllegalStateException("audio format is null")
        }
        JalvetecLogger.d("audio format $mediaFormat")
        // The decoder reads the source file's own MIME type; the encoder writes AAC at the source's
        // sample rate and channel count, since a device may have no encoder for the source's type.
        val encodeFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
        encodeFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2000000)
        encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)

        setMMediaCodec(MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC))
        mMediaCodec.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)//编码模式

        mDecodeMediaCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME)!!)
        mDecodeMediaCodec.configure(mediaFormat, null, null, 0)

    }

    override fun startEncode() {
        mMediaCodec.start()
        mDecodeMediaCodec.start()
        mIsStartDecode = true
        mDecodeThread.start()
    }

    override fun stopEncode() {
        // Clearing the flag lets the decode loop exit at its next check. The codecs are stopped
        // only after that thread has ended.
        mIsStartDecode = false
        // resumeDecode wakes a thread waiting in checkPause so it can see the cleared flag and
        // leave the loop.
        resumeDecode()
        // stopEncode may run on the decode thread itself, where joining would wait forever, so the
        // join is skipped there.
        if (Thread.currentThread() != mDecodeThread) {
            mDecodeThread.join()
        }
        mMediaCodec.stop()
        mDecodeMediaCodec.stop()
        getMediaMuxerWrapper().tryStopMuxer()
    }

    override fun releaseEncode() {
        mMediaCodec.release()
        mDecodeMediaCodec.release()
    }

    private inner class DecodeThread : Thread() {
        override fun run() {
            super.run()
            val bufferInfo = MediaCodec.BufferInfo()
            var isInputBufferEof = false
            while (mIsStartDecode) {
                if (getMediaMuxerWrapper().isMuxerStarted()) {
                    // mAutoFlag lets the automatic pause fire only once, and pausing is checked
                    // only after the muxer has started.
                    if (mIsAutoPause) {
                        if (!mAutoFlag) {
                            pauseDecode()
                            mAutoFlag = true
                        }
                    }
                    checkPause()
                }
                // After end of stream is queued, input dequeueing is skipped and each pass only
                // handles decoder output.
                val inputBufferIndex = if (isInputBufferEof) -1 else mDecodeMediaCodec.dequeueInputBuffer(TIMEOUT_USEC.toLong())
                if (inputBufferIndex >= 0) {
                    mDecodeMediaCodec.getInputBuffer(inputBufferIndex)?.run {
                        val sampleSize = mediaExtractor.readSampleData(this, 0)
                        // A negative sample size means the extractor is out of data. End of stream
                        // is queued and no further input is read; output is drained until the
                        // decoder reports end of stream.
                        if (sampleSize < 0) {
                            mDecodeMediaCodec.queueInputBuffer(
                                    inputBufferIndex,
                                    0,
                                    0,
                                    0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            isInputBufferEof = true
                        } else {
                            // The extractor timestamps apply only to decoder input; the encoder
                            // gets its own timestamp from getPTSUs.
                            val presentationTimeUs = mediaExtractor.sampleTime
                            mDecodeMediaCodec.queueInputBuffer(
                                    inputBufferIndex,
                                    0,
                                    sampleSize,
                                    presentationTimeUs,
                                    0
                            )
                            mediaExtractor.advance()
                        }
                    }
                }

                // Decoder output is drained into the encoder until the decoder reports end of
                // stream.
                if (mIsStartDecode) {
                    val outputBufferIndex = mDecodeMediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC.toLong())
                    // Negative indices, such as a timeout or a format change, are passed over, and
                    // the loop tries again on the next pass.
                    if (outputBufferIndex >= 0) {
                        mDecodeMediaCodec.getOutputBuffer(outputBufferIndex)?.also {
                            // The length is the chunk's offset plus size, so a chunk at offset 0
                            // with size 0 is queued to the encoder by encode as end of stream.
                            encode(it, bufferInfo.offset + bufferInfo.size, getPTSUs())
                            drain(false)
                        }
                        mDecodeMediaCodec.releaseOutputBuffer(
                                outputBufferIndex,
                                bufferInfo.size != 0
                        )
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // If the end-of-stream buffer carried data, encode above queued it
                            // without a flag, so an empty buffer is sent to mark end of stream.
                            // For example, a size of 0 was already queued as end of stream, while
                            // a size of 4096 needs this extra call.
                            if (bufferInfo.offset + bufferInfo.size != 0) {
                                encode(ByteBuffer.allocate(0), 0, getPTSUs())
                            }
                            drain(true)
                            // Clearing the flag after drain(true) ends the loop; the codecs
                            // themselves are stopped only in stopEncode.
                            mIsStartDecode = false
                        }
                    }
                }
            }
        }
    }

    private fun encode(buffer: ByteBuffer, length: Int, pts: Long) {
        var inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC.toLong())
        // While the encoder has no free input buffer, its output is drained to free one, retrying
        // until a buffer appears or decoding is stopped.
        while (inputBufferIndex < 0 && mIsStartDecode) {
            drain(false)
            inputBufferIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC.toLong())
        }
        if (inputBufferIndex >= 0) {
            mMediaCodec.getInputBuffer(inputBufferIndex)?.run {
                clear()
                // put copies the source's remaining bytes, from its position to its limit, into
                // the cleared input buffer.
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

    /**
     * Waits once while paused. resumeDecode notifies under the same lock, and stopEncode calls
     * resumeDecode, so a paused thread wakes and then sees the loop flag cleared.
     */
    private fun checkPause() {
        synchronized(mPauseLock) {
            if (mIsPause && mIsStartDecode) {
                mPauseLock.wait()
            }
        }
    }

    /**
     * The flag is set under mPauseLock so it cannot change between the test in checkPause and its
     * wait.
     */
    fun pauseDecode() {
        synchronized(mPauseLock) {
            mIsPause = true
        }
    }

    fun resumeDecode() {
        synchronized(mPauseLock) {
            mIsPause = false
            mPauseLock.notifyAll()
        }
    }

    /**
     * Set once the automatic pause has fired, so the decode loop does not pause again on later
     * passes.
     */
    private var mAutoFlag = false

    /**
     * Returns the id given at construction.
     */
    fun getSoundId() = id
}
