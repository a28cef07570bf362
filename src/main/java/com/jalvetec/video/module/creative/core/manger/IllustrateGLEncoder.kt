/*
 * Encodes OpenGL-rendered frames into H.264 video through a MediaCodec input surface, handing the
 * output to a shared muxer wrapper. prepare configures the codec and binds its input surface to a
 * GLThread that shares the given EGL context. After that, each codec and EGL step is posted to
 * that thread through executeOnGL, which drops tasks until prepare has run. Each onDrawFrame
 * drains pending output, runs the caller's drawing, stamps the presentation time and swaps
 * buffers. done signals end of stream, drains the rest, stops the codec and asks the muxer to
 * stop.
 */
package com.jalvetec.video.module.creative.core.manger

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.opengl.EGLContext
import android.os.Build
import com.jalvetec.core.encoder.base.BaseEncoder
import com.jalvetec.core.encoder.encode.MediaMuxerWrapper
import com.jalvetec.gl.egl.GLThread
import com.jalvetec.xlog.JalvetecLogger

class IllustrateGLEncoder(
    muxerWrapper: MediaMuxerWrapper,
    val eglContext: EGLContext,
    val width: Int,
    val height: Int,
    val bitRate: Int
) : BaseEncoder(muxerWrapper) {

    /**
     * Set only at the end of prepare, so tasks posted earlier are silently skipped.
     */
    private var mIsInit = false
    private val mGLThread = GLThread()

    private val MIME_VIDEO_TYPE = "video/avc"
    private val FRAME_RATE = 24

    init {
        muxerWrapper.addEncoder(this)
    }

    //这个是关键帧的间隔
    private val IFRAME_INTERVAL = 1

    override fun prepare() {
        val mediaCodec = MediaCodec.createEncoderByType(MIME_VIDEO_TYPE)
        mMediaCodec = mediaCodec

        val inputFormat = MediaFormat.createVideoFormat(MIME_VIDEO_TYPE, width, height)
        inputFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        )
        JalvetecLogger.d("创建编码器，使用码率$bitRate")
        inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
        setBitrateControl(mMediaCodec, inputFormat)

        mMediaCodec.reset()
        mMediaCodec.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // The input surface can be created only after configure and before start.
        val surface = mMediaCodec.createInputSurface()
        mGLThread.init(surface, eglContext)
        mIsInit = true
    }

    private fun setBitrateControl(mediaCodec: MediaCodec, format: MediaFormat) {
        val avcCaps2 = mediaCodec.codecInfo.getCapabilitiesForType(MIME_VIDEO_TYPE)
        avcCaps2.encoderCapabilities
        Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        // Always use variable bitrate
        format.setInteger(
            "bitrate-mode",
            MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
        )
    }

    override fun startEncode() {
        try {
            mMediaCodec.start()
        } catch (e: Exception) {
            JalvetecLogger.e("MediaCodec start failed:$e")
        }
    }

    override fun stopEncode() {
        done()
    }

    override fun releaseEncode() {
        executeOnGL({
            mMediaCodec.release()
            mGLThread.removeAllCallback()
            mGLThread.release()
        })
    }

    /**
     * Draining first pulls out output from earlier frames so the codec can keep accepting input.
     */
    fun onDrawFrame(timeNs: Long, onDraw: () -> Unit) {
        executeOnGL({
            val eglClient = mGLThread.getEgl()
            drainEncoder(false)
            onDraw()
            eglClient.setPresentationTime(timeNs)
            eglClient.swapBuffers()
        }, true)
    }

    fun done() {
        executeOnGL({
            // End of stream is signalled inside this drain, before stop, so the last encoded
            // buffers reach the muxer.
            drainEncoder(true)
            mMediaCodec.stop()
            mediaMuxerWrapper.tryStopMuxer()
        })
    }

    private fun drainEncoder(endOfStream:Boolean) {
        if (endOfStream) {
            mMediaCodec.signalEndOfInputStream()
        }
        drain(endOfStream)
    }

    fun executeOnGL(task: () -> Unit, render: Boolean = false) {
        if (mIsInit) {
            mGLThread.execute(task, render)
        }
    }

    /**
     * Drops tasks still queued on the GL thread, including pending frames.
     */
    fun onPause() {
        mGLThread.removeAllCallback()
    }
}
