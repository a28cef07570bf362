package com.jalvetec.core.encoder.encoder

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.opengl.EGLContext
import com.jalvetec.core.encoder.base.BaseEncoder
import com.jalvetec.core.encoder.encode.MediaMuxerWrapper
import com.jalvetec.gl.egl.GLThread

/**
 * The H.264 video track: frames are drawn with GL into the codec's input surface on a thread
 * whose EGL context shares [eglContext], so textures of that context can be drawn.
 */
class GLEncoder(
    muxerWrapper: MediaMuxerWrapper,
    private val eglContext: EGLContext,
    private val width: Int,
    private val height: Int,
    private val bitRate: Int
) : BaseEncoder(muxerWrapper) {
    private val mGLThread = GLThread()
    private var mIsInit = false

    init {
        muxerWrapper.addEncoder(this)
    }

    override fun prepare() {
        mMediaCodec = MediaCodec.createEncoderByType(MIME_VIDEO_TYPE)
        val format = MediaFormat.createVideoFormat(MIME_VIDEO_TYPE, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        mGLThread.init(mMediaCodec.createInputSurface(), eglContext)
        mIsInit = true
    }

    override fun startEncode() {
        mMediaCodec.start()
    }

    override fun stopEncode() {
        executeOnGL({
            mMediaCodec.signalEndOfInputStream()
            drain(true)
            mMediaCodec.stop()
            mediaMuxerWrapper.tryStopMuxer()
        }, true)
    }

    override fun releaseEncode() {
        executeOnGL({ mMediaCodec.release() }, true)
        mGLThread.release()
        mIsInit = false
    }

    /** Runs [onDraw] into the input surface and sends the frame stamped [timeNs]; waits for it. */
    fun onDrawFrame(timeNs: Long, onDraw: () -> Any?) {
        executeOnGL({
            drain(false)
            onDraw()
            val egl = mGLThread.getEgl()
            egl.setPresentationTime(timeNs)
            egl.swapBuffers()
        }, true)
    }

    private fun executeOnGL(task: () -> Unit, sync: Boolean) {
        if (mIsInit) mGLThread.execute(task, sync)
    }

    companion object {
        private const val MIME_VIDEO_TYPE = "video/avc"
        private const val FRAME_RATE = 30
        private const val IFRAME_INTERVAL = 1
    }
}
