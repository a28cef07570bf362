package com.jalvetec.core.encoder.encode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.view.Surface
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.core.encoder.encoder.GLEncoder
import com.jalvetec.core.encoder.encoder.MicRecordEncoder
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.draw
import com.jalvetec.gl.egl.GLThread
import com.jalvetec.gl.program.Texture2dProgram

/**
 * Hardware-accelerated encoding: frames are drawn on a hardware canvas of a Surface whose
 * SurfaceTexture feeds an external texture; each frame is drawn from that texture into the
 * encoder's input surface on the GL thread, so no bitmap is copied.
 */
class GLCodecEncode(private val encodeModel: EncodeFactory.EncodeModel, private val listener: IRenderListener?) : BaseEncode {
    private val mediaMuxerWrapper = MediaMuxerWrapper(encodeModel.renderPath)
    private val mGLThread = GLThread()
    private lateinit var glEncoder: GLEncoder
    private var mAudioRecorder: MicRecordEncoder? = null
    private var program: Texture2dProgram? = null
    private var textureId = -1
    private var surfaceTexture: SurfaceTexture? = null
    private var inputSurface: Surface? = null
    private val texMatrix = FloatArray(16)

    override var totalFrame: Int = 0

    override fun prepare() {
        mGLThread.init()
        mGLThread.execute({
            mediaMuxerWrapper.init()
            glEncoder = GLEncoder(mediaMuxerWrapper, mGLThread.eglContext, encodeModel.width, encodeModel.height, encodeModel.bitRate)
            if (encodeModel.enableRecord) {
                mAudioRecorder = MicRecordEncoder(mediaMuxerWrapper).also { it.setFPS(encodeModel.fps) }
            }
            mediaMuxerWrapper.prepareEncoder()
            program = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT)
            textureId = GLCommon.createOESTexture()
            surfaceTexture = SurfaceTexture(textureId).also {
                it.setDefaultBufferSize(encodeModel.width, encodeModel.height)
                inputSurface = Surface(it)
            }
        }, true)
    }

    override fun startEncoder() {
        mediaMuxerWrapper.startEncoder()
    }

    override fun calcPts(fps: Int): Long = mediaMuxerWrapper.calculateFrameTime(fps)

    override fun lockCanvas(): Canvas? = inputSurface?.lockHardwareCanvas()

    override fun unlockCanvasAndPost(canvas: Canvas) {
        inputSurface?.unlockCanvasAndPost(canvas)
    }

    override fun encodeFrame(timeNs: Long) {
        mGLThread.execute({
            val st = surfaceTexture ?: return@execute
            st.updateTexImage()
            st.getTransformMatrix(texMatrix)
            glEncoder.onDrawFrame(timeNs) {
                program?.draw(GLCommon.fullVertexBuffer, GLCommon.fullTextureBuffer, textureId, texMatrix)
            }
            updateProgress()
        }, true)
    }

    override fun encodeFrame(bitmap: Bitmap, timeNs: Long) {
        val canvas = lockCanvas() ?: return
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        unlockCanvasAndPost(canvas)
        encodeFrame(timeNs)
    }

    private fun updateProgress() {
        val progress = if (totalFrame > 0) Math.round(mediaMuxerWrapper.getFrameCount() * 100f / totalFrame) else 0
        listener?.onRenderingUpdate(encodeModel.videoId, progress, 0)
        mediaMuxerWrapper.onFrameEncode()
    }

    override fun encodeDone() {
        mGLThread.execute({
            program?.release()
            program = null
            inputSurface?.release()
            surfaceTexture?.release()
            GLCommon.deleteTextures(intArrayOf(textureId))
        }, true)
        mediaMuxerWrapper.stopEncoder()
        mediaMuxerWrapper.releaseEncoder()
        mGLThread.release()
    }
}
