/*
 * Builds an MP4 by uploading each frame bitmap as an OpenGL texture on a dedicated GL thread and
 * drawing it through a GLEncoder, with an optional microphone encoder writing into the same
 * MediaMuxerWrapper. prepare must run before startEncoder and any frame, because it creates the
 * muxer, the encoders and the shader program on the GL thread. Frames arrive either as bitmaps or
 * by drawing on the shared canvas from lockCanvas and then calling encodeFrame(timeNs). encodeDone
 * finishes the file, and release then frees the encoders and the render bitmap.
 */
package com.jalvetec.core.encoder.encode

import android.graphics.Bitmap
import android.graphics.Canvas
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.base.BaseEncode
import com.jalvetec.core.encoder.encoder.GLEncoder
import com.jalvetec.core.encoder.encoder.MicRecordEncoder
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLUtil
import com.jalvetec.gl.common.draw
import com.jalvetec.gl.egl.GLThread
import com.jalvetec.gl.program.Texture2dProgram

/**
 * describe : 通过MediaCodec生成视频
 */
class MediaCodecEncode(private val encodeModel: EncodeFactory.EncodeModel, private val listener: IRenderListener?) : BaseEncode {
    private val mediaMuxerWrapper = MediaMuxerWrapper(encodeModel.renderPath)

    // 用于生成视频
    private lateinit var glEncoder: GLEncoder
    private var textureId = -1
    // GL录制线程
    private val mGLThread = GLThread()

    private var mAudioRecorder: MicRecordEncoder? = null

    // 需要渲染的bitmap
    private var mRenderBitmap = ImageUtils.createOpaqueBitmap(encodeModel.width, encodeModel.height)

    // 渲染bitmap的canvas
    private val mRenderCanvas = Canvas(mRenderBitmap)

    // 总的帧数
    override var totalFrame: Int = 0

    private var texture2dProgram: Texture2dProgram? = null

    /**
     * Reads textureId when it runs, not when the lambda is built, and does nothing until prepare
     * has created the program.
     */
    private val onDraw = {
        texture2dProgram?.let { program ->
            program.draw(GLCommon.fullVertexBuffer, GLCommon.flipVerticalTextureBuffer, textureId, GLUtil.IDENTITY_MATRIX)
        }
    }

    override fun unlockCanvasAndPost(canvas: Canvas) {
        super.unlockCanvasAndPost(canvas)
    }

    /**
     * Returns a mutable copy, so callers cannot change what the shared canvas holds.
     */
    fun getRenderBitmap(): Bitmap {
        return mRenderBitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    // 初始化编解码器
    override fun prepare() {
        mGLThread.init()
        runOnGLThread {
            mediaMuxerWrapper.init()
            // Both encoders are built before prepareEncoder, which only prepares encoders already
            // in the wrapper's list.
            glEncoder = GLEncoder(mediaMuxerWrapper, mGLThread.eglContext, encodeModel.width, encodeModel.height, encodeModel.bitRate)
            if (encodeModel.enableRecord) {
                mAudioRecorder = MicRecordEncoder(mediaMuxerWrapper)
                mAudioRecorder?.setFPS(encodeModel.fps)
            }
            mediaMuxerWrapper.prepareEncoder()
            texture2dProgram = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D)
        }
    }

    override fun startEncoder() {
        mediaMuxerWrapper.startEncoder()
    }

    override fun calcPts(fps: Int): Long {
        return mediaMuxerWrapper.calculateFrameTime(fps)
    }

    /**
     * For example, 45 encoded frames out of 120 gives 37.5, which rounds to 38; a totalFrame of -1
     * reports 0. The count is read before onFrameEncode increments it, so the reported value
     * trails the frame just drawn by one.
     */
    private fun updateProgress() {
        val progress = if (totalFrame != -1)
            Math.round(mediaMuxerWrapper.getFrameCount() * 100f / totalFrame)
        else 0
        listener?.onRenderingUpdate(encodeModel.videoId, progress, 0)
        mediaMuxerWrapper.onFrameEncode()
    }

    override fun encodeFrame(bitmap: Bitmap, timeNs: Long) {
        runOnGLThread {
            // The first frame allocates a texture; later frames re-upload into the same id rather
            // than creating a new texture each time.
            if (textureId == -1) {
                textureId = GLCommon.loadTexture(bitmap)
            } else {
                GLCommon.loadTexture(bitmap, textureId)
            }
            drawToCanvas(textureId, timeNs)
        }
    }
    
    private fun drawToCanvas(texture: Int, timeNs: Long) {
        textureId = texture
        glEncoder.onDrawFrame(timeNs, onDraw)
        updateProgress()
    }

    override fun encodeDone() {
        // Runs on the GL thread after the queued frames and waits, so the file is finished on
        // return. The shader program is released first, so no frame may be encoded after this call.
        mGLThread.execute({
            texture2dProgram?.release()
            mediaMuxerWrapper.stopEncoder()
        }, true)
    }

    fun release() {
        mediaMuxerWrapper.releaseEncoder()
        ImageUtils.recycle(mRenderBitmap)
    }

    override fun lockCanvas(): Canvas = mRenderCanvas

    override fun encodeFrame(timeNs: Long) {
        // An immutable snapshot lets the caller redraw the shared canvas while the GL thread still
        // uses this copy; the recycle is queued after the encode task.
        val frame = mRenderBitmap.copy(Bitmap.Config.ARGB_8888, false)
        encodeFrame(frame, timeNs)
        runOnGLThread { frame.recycle() }
    }

    private fun runOnGLThread(task: () -> Unit) {
        mGLThread.execute(task, false)
    }
}
