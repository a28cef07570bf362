/*
 * Runs a given shader over a bitmap on its own GL thread and reads the result back into a reusable
 * bitmap. The constructor starts the thread and queues creation of a MaskProgramTexture2d on it.
 * render uploads the source and optional mask as textures, draws them off-screen with a
 * centre-crop matrix, copies the result into the buffer bitmap and deletes the uploaded textures.
 * release drops the thread, the program and the buffer.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl.gl

import android.graphics.Bitmap

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.gl.common.GLBitmapUtils
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.egl.GLThread
import com.jalvetec.gl.matrix.GlMatrixUtils
import com.jalvetec.gl.shader.base.BaseShader
import com.jalvetec.xlog.JalvetecLogger

class GLShaderRender(private val shader: BaseShader) {

    private lateinit var mProgram: MaskProgramTexture2d
    private val mMVPMatrix = FloatArray(16)
    /**
     * Null after release; render then queues nothing and returns the buffer field, which release
     * has also set to null.
     */
    private var mGLThread: GLThread? = null

    private var mBufferBitmap: Bitmap? = null

    init {
        initGL()
    }


    private fun initGL() {
        release()
        mGLThread = GLThread().also {
            it.init(null)
            it.execute({
                JalvetecLogger.d("GL 创建Program")
                mProgram = MaskProgramTexture2d(shader)
            })
        }
    }


    fun render(
        src: Bitmap,
        mask: Bitmap?,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) : Bitmap? {
        mGLThread?.execute({
            val srcTextureId = GLCommon.loadTexture(src)
            // A mask id is stored on the program, which binds it to texture unit 1 on the next
            // draw.
            val maskTextureId = mask?.let { GLCommon.loadTexture(it).also { id ->
                mProgram.mMaskTexture = id
            }}
            GlMatrixUtils.getShowMatrix(
                mMVPMatrix,
                GLConstants.ScaleType.CENTERCROP,
                src.width,
                src.height,
                surfaceWidth,
                surfaceHeight,
            )
            GlMatrixUtils.flip(mMVPMatrix, false, true)
            //离屏绘制
            val resultTextureId = mProgram.drawFrameOffScreen(
                srcTextureId,
                surfaceWidth,
                surfaceHeight,
                mMVPMatrix
            )
            if (resultTextureId != -1) {
                tryInitBufferBitmap(surfaceWidth, surfaceHeight)
                mBufferBitmap?.let {
                    try {
                        // Copy failures are swallowed, so the returned bitmap may still hold
                        // pixels from an earlier call.
                        GLBitmapUtils.copyTexture2Bitmap(resultTextureId, it)
                    } catch (throwable: Exception) {}
                }
            }

            maskTextureId?.let {
                GLCommon.deleteTextures(intArrayOf(srcTextureId, it))
            } ?: run {
                GLCommon.deleteTextures(intArrayOf(srcTextureId))
            }
        }, true)
        return mBufferBitmap
    }

    /**
     * Keeps the current buffer unless it is null or recycled, whatever size is asked for, so the
     * call that creates it fixes its dimensions.
     */
    private fun tryInitBufferBitmap(width: Int, height: Int) {
        mBufferBitmap?.let {
            if (!it.isRecycled) {
                return
            }
        }
        mBufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    fun release() {
        mGLThread?.let {
            it.removeAllCallback()
            // Queued work is cleared before the program release is queued, and the thread is
            // released after that.
            it.execute({
                mProgram.release()
            }, false)
            it.release()
        }
        mGLThread = null
        ImageUtils.recycle(mBufferBitmap)
        mBufferBitmap = null
    }
}
