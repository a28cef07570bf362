package com.belrelia.egltool.media

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import android.view.Surface
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException

/**
 * This class wraps up the core components used for surface-input video encoding.
 * 使用 Surface 作为输入的核心类
 *
 * Once created, frames are fed to the input surface.  Remember to provide the presentation
 * time stamp, and always call drainEncoder() before swapBuffers() to ensure that the
 * producer side doesn't get backed up.
 *
 * This class is not thread-safe, with one exception: it is valid to use the input surface
 * on one thread, and drain the output on a different thread.
 */
class VideoEncoderCore @Throws(IOException::class) constructor(width: Int, height: Int, bitRate: Int, outputFile: File) {
    val TAG: String = javaClass.simpleName
    // Surface based input  从 MediaCodec 创建这个 surface 作为作为输入
    val inputSurface: Surface

    // Encoder output stuff
    private var mEncoder: MediaCodec
    private val mBufferInfo: MediaCodec.BufferInfo // let me know about each buffer
    private var mMuxer: MediaMuxer
    private var mTrackIndex: Int = 0
    private var mMuxerStarted: Boolean = false
    private var lastOutputIndex = -1
    internal var useLastFrame = false
    private var lastBufferInfo:MediaCodec.BufferInfo? = null
    /**
     * Encoder configuration.
     *
     *
     * Takes the type of encoder, frame size in pixels, and bit rate in bps.
     *
     *
     * Configures a Muxer, which will write encoded data to a MPEG-4 movie file.
     *
     *
     * Throws IOException if creation of the muxer fails.
     */
    init {
        mBufferInfo = MediaCodec.BufferInfo()
        val format = MediaFormat.createVideoFormat(MIME_TYPE, width, height)

        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        // This interval is in seconds. At 24 fps, 40 s is one key frame per 960 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
        if (VERBOSE) Logger.t(TAG).d(TAG, "format: $format")

        // Create a MediaCodec encoder, and configure it with our format.  Get a Surface
        // we can use for input.
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE)
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // createInputSurface must be called after configure and before start.
        inputSurface = mEncoder.createInputSurface()
        mEncoder.start()

        // Create a MediaMuxer.  We can't add the video track and start() the muxer here,
        // because our MediaFormat doesn't have the Magic Goodies.  These can only be
        // obtained from the encoder after it has started processing data.
        //
        // We're not actually interested in multiplexing audio.  We just want to convert
        // the raw H.264 elementary stream we get from MediaCodec into a .mp4 file.
        mMuxer = try {
            MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            mEncoder.stop()
            mEncoder.release()
            inputSurface.release()
            throw e
        }
        mTrackIndex = -1
        mMuxerStarted = false
        lastOutputIndex = -1
    }

    /**
     * Releases encoder resources.
     */
    fun release() {
        if (VERBOSE) Logger.t(TAG).d(TAG, "releasing encoder objects")
        lastBufferInfo = null
        lastOutputIndex  = -1
        mEncoder.stop()
        mEncoder.release()

        try {
            // MediaMuxer.stop throws IllegalStateException if the muxer never started, for example
            // when stopped before any format change. It is caught so release still returns.
            mMuxer.stop()
            Logger.t(TAG).d( "encoder exit normal")
        } catch (e: java.lang.IllegalStateException) {
            Logger.t(TAG).e(e,"")
            Logger.t(TAG).e("encoder exit abnormal")
        } finally {
            mMuxer.release()
        }

    }

    /**
     * Extracts all pending data from the encoder.
     *
     *
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we send EOS to the encoder, and then iterate until we see EOS on the output.
     * Calling this with endOfStream set should be done once, right before stopping the muxer.
     *
     *
     * We're just using the muxer to get a .mp4 file (instead of a raw H.264 stream).  We're
     * not recording audio.
     */
    fun drainEncoder(endOfStream: Boolean) {
        if (VERBOSE) Logger.t(TAG).d(TAG, "drainEncoder($endOfStream)")

        if (endOfStream) {
            if (VERBOSE) Logger.t(TAG).d(TAG, "sending EOS to encoder")
            // After this, the input surface must receive no more frames. The codec then flushes
            // remaining output and flags EOS.
            mEncoder.signalEndOfInputStream()
        }

        var encoderOutputBuffers = mEncoder.outputBuffers
        while (true) {
            // Each dequeue waits up to 10,000 µs (10 ms) for output.
            val encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC.toLong())
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break      // out of while
                } else {
                    if (VERBOSE) Logger.t(TAG).d(TAG, "no output available, spinning to await EOS")
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mEncoder.outputBuffers      // not expected for an encoder
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (mMuxerStarted) {
                    throw RuntimeException("format changed twice")
                }
                val newFormat = mEncoder.outputFormat
                Logger.t(TAG).d("encoder output format changed: %s", newFormat)

                // now that we have the Magic Goodies, start the muxer
                mTrackIndex = mMuxer.addTrack(newFormat)
                mMuxer.start()
                mMuxerStarted = true
            } else if (encoderStatus < 0) {
                // let's ignore it
                Logger.t(TAG).d("unexpected result from encoder.dequeueOutputBuffer: %d", encoderStatus)
            } else {
                val encoderOutputBuffer = encoderOutputBuffers[encoderStatus]
                        ?: throw RuntimeException("encoderOutputBuffer " + encoderStatus +
                                " was null")

                if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    if (VERBOSE) Logger.t(TAG).d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG")
                    // Zeroing the size skips writing config data as a sample. The buffer is still
                    // released below.
                    mBufferInfo.size = 0
                }

                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        // Data arriving before the format change has no track to go to.
                        throw RuntimeException("muxer hasn't started")
                    }

                    // adjust the ByteBuffer values to match BufferInfo (not needed?)
                    encoderOutputBuffer.position(mBufferInfo.offset)
                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size)
                    mMuxer.writeSampleData(mTrackIndex, encoderOutputBuffer, mBufferInfo)
                    Logger.t(TAG).d("sent %d bytes to muxer, ts=%d",
                            mBufferInfo.size, mBufferInfo.presentationTimeUs)
                }

                // Every dequeued buffer must be returned, or the codec runs out of output buffers
                // and stalls.
                mEncoder.releaseOutputBuffer(encoderStatus, false)

                // The EOS buffer is released before leaving the loop.
                if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly")
                    } else {
                        if (VERBOSE) Logger.t(TAG).d(TAG, "end of stream reached")
                    }
                    break      // out of while
                }
            }
        }
    }

    companion object {
        private val TAG = VideoEncoderCore::class.java.name
        private const val VERBOSE = false

        // H.264 Advanced Video Coding
        private var MIME_TYPE = "video/avc"
        private var FRAME_RATE = 24
        private var IFRAME_INTERVAL = 40
        private const val TIMEOUT_USEC = 10000L
    }

}
