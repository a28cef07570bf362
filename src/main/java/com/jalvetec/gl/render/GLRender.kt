/*
 * Draws a texture with GLES20, either onto the current surface or into a lazily created
 * framebuffer whose texture can be read back as pixels. Callers set the surface size and register
 * shader programs per texture format. Each draw looks up the program for the source format and
 * hands it a shared model-view-projection matrix. calcMatrix and drawFrameCenterInside overwrite
 * that matrix, and the two-argument drawFrameOnScreen reuses whatever was written last.
 */
package com.jalvetec.gl.render

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.Matrix
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.common.GLUtil
import com.jalvetec.gl.matrix.GlMatrixUtils
import com.jalvetec.gl.program.Program
import com.jalvetec.gl.program.ProgramManager
import com.jalvetec.gl.shader.base.BaseShader
import java.nio.ByteBuffer

class GLRender {

    /**
     * Stays 0 until setViewSize is called; every draw passes it to the program and fits the matrix
     * against it.
     */
    private var mSurfaceWidth = 0
    private var mSurfaceHeight = 0
    /**
     * 4x4 matrix shared by the draw methods; only calcMatrix and drawFrameCenterInside reset it.
     */
    private val mMVPMatrix = FloatArray(16)

    private var FRAME_BUFFER_NUM = 1
    private var mFrameBuffers: IntArray? = null
    /**
     * One slot, matching FRAME_BUFFER_NUM of 1; -1 means no framebuffer texture exists, which
     * prepareTexture and captureRenderResult rely on.
     */
    private val mFrameBufferTextures = intArrayOf(-1)

    private var mFrameBufferShape: Point? = null
    private val mProgramManager = ProgramManager()


    //设置surface的宽高,用于计算视图显示位置和大小
    fun setViewSize(surfaceWidth: Int, surfaceHeight: Int) {
        this.mSurfaceWidth = surfaceWidth
        this.mSurfaceHeight = surfaceHeight
    }

    fun initProgram(format: GLConstants.TextureFormat, shader: BaseShader?) {
        mProgramManager.initProgram(format, shader)
    }

    //初始化fbo，绑定纹理，返回FBO纹理，当视频尺寸变化时，需要重新prepareTexture
    fun prepareTexture(width: Int, height: Int): Int {
        initFrameBufferIfNeed(width, height)
        return mFrameBufferTextures[0]
    }

    private fun initFrameBufferIfNeed(width: Int, height: Int) {
        // Rebuilds when the size changes, e.g. prepared at 1280x720 and now asked for 720x1280, or
        // when nothing exists yet or it was destroyed.
        var needUpdate = mFrameBufferShape == null || mFrameBufferShape!!.x != width || mFrameBufferShape!!.y != height
        val needInit = mFrameBuffers == null || mFrameBufferTextures[0] == -1
        if (needInit || needUpdate) {
            // Old objects are deleted first so a size change does not leak the previous texture
            // and framebuffer.
            destroyFrameBuffers()
            mFrameBuffers = IntArray(FRAME_BUFFER_NUM)
            GLES20.glGenFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0)
            GLES20.glGenTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0)
            for (i in 0 until FRAME_BUFFER_NUM) {
                GLCommon.bindFrameBuffer(mFrameBufferTextures[i], mFrameBuffers!![i], width, height)
            }
            mFrameBufferShape = Point(width, height)
        }
    }

    private fun destroyFrameBuffers() {
        GLES20.glDeleteTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0)
        // Resetting to -1 makes the next initFrameBufferIfNeed treat the framebuffer as
        // uninitialized.
        mFrameBufferTextures[0] = -1
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0)
            mFrameBuffers = null
        }
    }

    //渲染图片到屏幕上
    fun drawFrameOnScreen(textureId: Int, srcTextureFormat: GLConstants.TextureFormat, textureWidth: Int, textureHeight: Int, rotation: Int, flipHorizontal: Boolean, flipVertical: Boolean) {
        calcMatrix(rotation, textureWidth, textureHeight,flipHorizontal,flipVertical)
        val program = mProgramManager.getProgram(srcTextureFormat) ?: return
        program.drawFrameOnScreen(textureId, mSurfaceWidth, mSurfaceHeight, mMVPMatrix)
    }
    /**
     * Uses mMVPMatrix as left by the last calcMatrix or drawFrameCenterInside, so the output
     * depends on which ran before.
     */
    fun drawFrameOnScreen(textureId: Int,textureFormatter: GLConstants.TextureFormat) {
        val program = mProgramManager.getProgram(textureFormatter) ?: return
        program.drawFrameOnScreen(textureId, mSurfaceWidth, mSurfaceHeight, mMVPMatrix)
    }

    fun drawFrameOnScreen(textureId: Int,textureFormatter: GLConstants.TextureFormat, mvpMatrix: FloatArray) {
        val program = mProgramManager.getProgram(textureFormatter) ?: return
        program.drawFrameOnScreen(textureId, mSurfaceWidth, mSurfaceHeight, mvpMatrix)
    }

    //渲染图片到屏幕上
    fun drawFrameCenterInside(textureId: Int,
                              srcTextureFormat: GLConstants.TextureFormat,
                              textureWidth: Int,
                              textureHeight: Int
                              ) {
        // Starting from identity keeps earlier rotation or flips from carrying over; the whole
        // texture fits inside the surface.
        Matrix.setIdentityM(mMVPMatrix, 0)
        GlMatrixUtils.getShowMatrix(mMVPMatrix,
            GLConstants.ScaleType.CENTERINSIDE,
            textureWidth, textureHeight,
            mSurfaceWidth, mSurfaceHeight)
        val program = mProgramManager.getProgram(srcTextureFormat) ?: return
        program.drawFrameOnScreen(textureId, mSurfaceWidth, mSurfaceHeight, mMVPMatrix)
    }


    //指定输入的纹理，输出的纹理大小，摄像头角度，是否水平翻转，是否垂直翻转，帧缓冲显示到纹理
    fun drawFrameOffScreen(srcTextureId: Int,
                           srcTextureFormat: GLConstants.TextureFormat,
                           dstWidth: Int, dstHeight: Int,
                           cameraRotation: Int, flipHorizontal: Boolean, flipVertical: Boolean): Int {
        // The destination size is used as the texture size and fitted against the surface size.
        calcMatrix(cameraRotation, dstWidth, dstHeight, flipHorizontal, flipVertical)
        val program = mProgramManager.getProgram(srcTextureFormat)
        // Gives -1 when no program is registered for the format, the same sentinel used for a
        // missing framebuffer texture.
        return program?.drawFrameOffScreen(srcTextureId,
            dstWidth, dstHeight,
            mMVPMatrix) ?: -1
    }

    private fun calcMatrix(rotation: Int, textureWidth: Int, textureHeight: Int, flipHorizontal: Boolean, flipVertical: Boolean) {
        Matrix.setIdentityM(mMVPMatrix, 0)
        // At 90 or 270 degrees the image lies sideways, so width and height are swapped before
        // fitting; e.g. 1280x720 at 90 is fitted as 720x1280.
        if (rotation % 180 == 90) {
            GlMatrixUtils.getShowMatrix(mMVPMatrix, GLConstants.ScaleType.CENTERCROP, textureHeight, textureWidth, mSurfaceWidth, mSurfaceHeight)
        } else {
            GlMatrixUtils.getShowMatrix(mMVPMatrix, GLConstants.ScaleType.CENTERCROP, textureWidth, textureHeight, mSurfaceWidth, mSurfaceHeight)
        }
        // Flip and then rotation are applied on top of the scaled matrix.
        GlMatrixUtils.flip(mMVPMatrix, flipHorizontal, flipVertical)
        GlMatrixUtils.rotate(mMVPMatrix, rotation)
    }

    //帧缓冲绘图之后需要回收
    fun release() {
        destroyFrameBuffers()
        mProgramManager.release()
    }

    //捕获帧缓冲上图像内容
    fun captureRenderResult(imageWidth: Int, imageHeight: Int): ByteBuffer? {
        val textureId = mFrameBufferTextures[0]
        // Returns null when no framebuffer texture exists; the given size is not checked against
        // the framebuffer size.
        return if (textureId != -1) {
            captureRenderResult(textureId, imageWidth, imageHeight)
        } else {
            null
        }
    }

    fun captureRenderResult(textureId: Int, imageWidth: Int, imageHeight: Int): ByteBuffer {
        return GLUtil.readPixlesBuffer(textureId, imageWidth, imageHeight)
    }

}
