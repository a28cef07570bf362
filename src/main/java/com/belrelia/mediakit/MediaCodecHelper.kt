/*
 * Wraps a MediaCodec decoder bound to a Surface, turning its index-based calls into nullable
 * buffer objects. The codec is created and configured on first access, and start must run before
 * dequeuing. Callers fill a dequeued InputBuffer's ByteBuffer, set its size, time and flags, and
 * queue it; each OutputBuffer returned must be released, optionally rendering it.
 */
package com.belrelia.mediakit

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.view.Surface
import com.orhanobut.logger.Logger

class MediaCodecHelper(private val mediaFormat: MediaFormat, private val surface: Surface) {

    val TAG = javaClass.simpleName

    private val codec by lazy {
        // These setInteger calls change the caller's MediaFormat in place, and reset configures
        // again with that same changed format.
        MediaCodec.createDecoderByType(getMime(mediaFormat)!!).also {
            // Above API 27 the decoder is configured with a fixed 480x720 size
            if (android.os.Build.VERSION.SDK_INT > 27) {
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, 720)
                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, 480)
            }
            it.configure(
                mediaFormat,
                surface,
                null,
                0                   /**decode or configure(1) encode */
            )
        }
    }

    fun dequeueInputBuffer(timeoutUs: Long = 10000): InputBuffer? {
        // An IllegalStateException is logged and mapped to -1, so the caller gets the same null as
        // after a timeout.
        val inputBufferIndex = try {
            codec.dequeueInputBuffer(timeoutUs)
        } catch (e: IllegalStateException) {
            Logger.t(TAG).e(e, e.message.toString())
            -1
        }
        var inputBuffer: InputBuffer? = null
        when {
            inputBufferIndex >= 0 -> {
                try {
                    val buffer = codec.getInputBuffer(inputBufferIndex)
                    // The slot starts with size, time and flags at zero; set them before
                    // queueInputBuffer, which always uses offset 0.
                    inputBuffer = InputBuffer(buffer, inputBufferIndex)
                } catch (e: IllegalStateException) {
                    Logger.t(TAG).e(e, e.message.toString())
                }
            }
            inputBufferIndex == -1 -> {
                Logger.t(TAG).d("dequeue input buffer try again later")
            }
        }
        return inputBuffer
    }

    fun queueInputBuffer(inputBuffer: InputBuffer) {
        codec.queueInputBuffer(
            inputBuffer.index,
            0,
            inputBuffer.size,
            inputBuffer.presentationTime,
            inputBuffer.flags
        )
    }

    fun dequeueOutputBuffer(timeoutUs: Long = 10000): OutputBuffer? {
        val bufferInfo = MediaCodec.BufferInfo()
        val outputBufferIndex = try {
            codec.dequeueOutputBuffer(bufferInfo, timeoutUs)
        } catch (e: IllegalStateException) {
            Logger.t(TAG).e(e, e.message.toString())
            -1
        }
        var outputBuffer: OutputBuffer? = null
        // -1 and -2 are MediaCodec's try-again-later and output-format-changed codes; any other
        // negative code also returns null, without a log.
        when {
            outputBufferIndex >= 0 -> {
                outputBuffer = OutputBuffer(bufferInfo, outputBufferIndex)
            }
            outputBufferIndex == -2 -> {
                Logger.t(TAG).d("output format changed")
            }
            outputBufferIndex == -1 -> {
                Logger.t(TAG).d("dequeue output buffer try again later")
            }
        }
        return outputBuffer
    }

    fun releaseOutputBuffer(outputBuffer: OutputBuffer, render: Boolean = false) {
        // Passing render as true sends the frame to the surface; either way the index goes back to
        // the codec and must not be reused.
        codec.releaseOutputBuffer(outputBuffer.index, render)
    }

    fun start() {
        Logger.t(TAG).d("media codec start")
        codec.start()
    }

    fun reset() {
        // After reset the codec is unconfigured, so configure and then start must follow before
        // buffers can be dequeued again.
        codec.reset()
        codec.configure(mediaFormat, surface, null, 0)
        codec.start()
    }

    fun release() {
        codec.release()
    }
}
