/*
 * Draws a texture with OpenGL ES either onto the current surface or through an offscreen pass,
 * building an MVP matrix that fits the texture's aspect to the surface and then flips and rotates
 * it. setViewSize has to supply the surface size first; drawFrameOnScreen only logs when that size
 * is zero. ProgramManager keeps programs per texture format, set up through initProgram and looked
 * up on every draw, so a format with no program draws nothing on screen and returns -1 offscreen.
 * prepareTexture creates a framebuffer with its colour texture and recreates them whenever the
 * requested size changes. All calls touch GL state and need a current context, and release frees
 * the framebuffers and programs.
 */
package com.jalvetec.video.module.creative.core.render

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.Matrix

import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.matrix.GlMatrixUtils
import com.jalvetec.gl.program.ProgramManager
import com.jalvetec.gl.shader.base.BaseShader
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.xlog.JalvetecLogger

class NewGLRender {
    /**
     * Shared 4x4 scratch matrix, overwritten by every draw and by calcMatrix.
     */
    private val mMVPMatrix = FloatArray(16)

    private var mSurfaceWidth = 0//surface的宽高
    private var mSurfaceHeight = 0

    /**
     * mFrameBufferTextures holds exactly one entry, which matches this count of 1.
     */
    private var FRAME_BUFFER_NUM = 1
    private var mFrameBufferShape: Point? = null
    private var mFrameBuffers: IntArray? = null
    /**
     * -1 marks that no framebuffer texture is currently allocated.
     */
    private val mFrameBufferTextures = intArrayOf(-1)

    private val mProgramManager = ProgramManager()

    fun setViewSize(surfaceWidth: Int, surfaceHeight: Int) {
        mSurfaceWidth = surfaceWidth
        mSurfaceHeight = surfaceHeight
    }

    fun initProgram(format: GLConstants.TextureFormat, shader: BaseShader?) {
        mProgramManager.initProgram(format, shader)
    }

    fun getSurfaceWidth() = mSurfaceWidth

    fun getSurfaceHeight() = mSurfaceHeight

    /**
     * Returns the colour texture of the single framebuffer, recreating it when width or height
     * differ from the previous call.
     */
    fun prepareTexture(width: Int, height: Int): Int {
        initFrameBufferIfNeed(width, height)
        return mFrameBufferTextures[0]
    }

    private fun initFrameBufferIfNeed(width: Int, height: Int) {
        // True when no size has been recorded yet or the size changed, e.g. a stored 1080x1920 and
        // a request of 720x1280 rebuilds both objects.
        val needed = mFrameBufferShape?.run { x != width || y != height } ?: true
        if (mFrameBuffers == null || mFrameBufferTextures[0] == -1 || needed) {
            // The old texture and framebuffer are deleted first so a resize does not leave GL
            // objects behind.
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
        // Resetting to -1 makes initFrameBufferIfNeed treat the texture as missing on its next
        // call.
        mFrameBufferTextures[0] = -1
        mFrameBuffers?.run {
            GLES20.glDeleteFramebuffers(FRAME_BUFFER_NUM, this, 0)
            mFrameBuffers = null
        }
    }

    fun drawFrameOnScreen(
        textureId: Int,
        srcTextureFormat: GLConstants.TextureFormat,
        textureWidth: Int,
        textureHeight: Int,
        rotation: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean
    ) {
        if (mSurfaceWidth > 0 && mSurfaceHeight > 0) {
            calcMatrix(
                rotation,
                textureWidth,
                textureHeight,
                flipHorizontal,
                flipVertical
            )
            val program = mProgramManager.getProgram(srcTextureFormat)
            program?.drawFrameOnScreen(textureId, getSurfaceWidth(), getSurfaceHeight(), mMVPMatrix)
        } else {
            JalvetecLogger.d("当前surface的大小不合法:${mSurfaceWidth}x$mSurfaceHeight")
        }
    }

    fun drawFrameOffScreen(
        srcTextureId: Int,
        srcTextureFormat: GLConstants.TextureFormat,
        textureWidth: Int,
        textureHeight: Int,
        rotation: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean
    ): Int {
        Matrix.setIdentityM(mMVPMatrix, 0)
        // For 90 or 270 degrees the texture is fitted with width and height swapped, e.g.
        // 1920x1080 at 90 is fitted as 1080x1920; in Kotlin -90 % 180 is -90, so that value takes
        // the unswapped branch.
        if (rotation % 180 == 90) {
            // The offscreen path builds its matrix with GlUtil.getShowMatrix, passing the surface
            // size explicitly, rather than with this class's getShowMatrix.
            GlUtil.getShowMatrix(
                mMVPMatrix,
                1,
                textureHeight,
                textureWidth,
                getSurfaceWidth(),
                getSurfaceHeight()
            )
        } else {
            GlUtil.getShowMatrix(
                mMVPMatrix,
                1,
                textureWidth,
                textureHeight,
                getSurfaceWidth(),
                getSurfaceHeight()
            )
        }
        // The flip is applied to the matrix before the rotation, in the same order as calcMatrix.
        GlUtil.flip(mMVPMatrix, flipHorizontal, flipVertical)
        GlUtil.rotate(mMVPMatrix, rotation)
        val program = mProgramManager.getProgram(srcTextureFormat)
        // -1 stands for no result when no program exists for the format.
        return program?.drawFrameOffScreen(srcTextureId, textureWidth, textureHeight, mMVPMatrix)
            ?: -1
    }

    /**
     * The on-screen matrix always uses CENTERCROP, swapping width and height for quarter turns as
     * drawFrameOffScreen does.
     */
    fun calcMatrix(
        rotation: Int,
        textureWidth: Int,
        textureHeight: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean
    ) {
        Matrix.setIdentityM(mMVPMatrix, 0)
        if (rotation % 180 == 90) {
            getShowMatrix(
                mMVPMatrix,
                GLConstants.ScaleType.CENTERCROP,
                textureHeight,
                textureWidth
            )
        } else {
            getShowMatrix(
                mMVPMatrix,
                GLConstants.ScaleType.CENTERCROP,
                textureWidth,
                textureHeight
            )
        }
        GlMatrixUtils.flip(mMVPMatrix, flipHorizontal, flipVertical)
        GlMatrixUtils.rotate(mMVPMatrix, rotation)
    }

    /**
     * Scratch projection and view matrices, reset on every getShowMatrix call.
     */
    val projection = FloatArray(16)
    val camera = FloatArray(16)

    private fun getShowMatrix(
        matrix: FloatArray,
        type: GLConstants.ScaleType,
        imgWidth: Int,
        imgHeight: Int
    ) {
        //重置两个矩阵(使其成为单位矩阵)
        Matrix.setIdentityM(projection, 0)
        Matrix.setIdentityM(camera, 0)
        // If any size is zero, matrix is left as the caller set it, which is identity when called
        // from calcMatrix.
        if (imgHeight > 0 && imgWidth > 0 && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
            // For FITXY neither when below has a branch, so projection keeps the full -1..1 range
            // and the final multiply produces the same product again.
            if (type === GLConstants.ScaleType.FITXY) {
                Matrix.orthoM(projection, 0, -1f, 1f, -1f, 1f, 1f, 3f)
                Matrix.setLookAtM(camera, 0, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
                Matrix.multiplyMM(matrix, 0, projection, 0, camera, 0)
            }
            // Width-to-height ratios, e.g. a 1080x1920 surface gives 0.5625 and a 1920x1080 image
            // gives about 1.778, which takes the wider-image branch.
            val sWhView = mSurfaceWidth.toFloat() / mSurfaceHeight
            val sWhImg = imgWidth.toFloat() / imgHeight
            if (sWhImg > sWhView) {
                when (type) {
                    GLConstants.ScaleType.CENTERCROP -> {
                        // The visible x range shrinks to ±sWhView/sWhImg, about ±0.316 in the
                        // example, so the quad is stretched to fill the height and its sides are
                        // cut off.
                        Matrix.orthoM(
                            projection,
                            0,
                            -sWhView / sWhImg,
                            sWhView / sWhImg,
                            -1f,
                            1f,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.CENTERINSIDE -> {
                        // The y range grows to ±sWhImg/sWhView, about ±3.16, so the whole image
                        // shows with empty bands above and below.
                        Matrix.orthoM(
                            projection,
                            0,
                            -1f,
                            1f,
                            -sWhImg / sWhView,
                            sWhImg / sWhView,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.FITSTART -> {
                        // A window from 1-2*ratio up to 1 puts the quad's top at the top edge,
                        // leaving the empty band below.
                        Matrix.orthoM(
                            projection,
                            0,
                            -1f,
                            1f,
                            1 - 2 * sWhImg / sWhView,
                            1f,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.FITEND -> {
                        // The mirror of FITSTART: the window ends at 2*ratio-1, so the quad sits
                        // against the bottom edge.
                        Matrix.orthoM(
                            projection,
                            0,
                            -1f,
                            1f,
                            -1f,
                            2 * sWhImg / sWhView - 1,
                            1f,
                            3f
                        )
                    }

                    else -> {

                    }
                }
            } else {
                // The image is as wide as or narrower than the view, so the axes swap roles
                // compared with the branch above.
                when (type) {
                    GLConstants.ScaleType.CENTERCROP -> {
                        // The y range shrinks to ±sWhImg/sWhView, e.g. a 1080x1920 image on a
                        // 1920x1080 surface gives ±0.316, so the top and bottom are cropped.
                        Matrix.orthoM(
                            projection,
                            0,
                            -1f,
                            1f,
                            -sWhImg / sWhView,
                            sWhImg / sWhView,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.CENTERINSIDE -> {
                        // The x range grows to ±sWhView/sWhImg, leaving empty bands on the left
                        // and right.
                        Matrix.orthoM(
                            projection,
                            0,
                            -sWhView / sWhImg,
                            sWhView / sWhImg,
                            -1f,
                            1f,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.FITEND -> {
                        // A window from 1-2*ratio to 1 pins the quad to the right edge.
                        Matrix.orthoM(
                            projection,
                            0,
                            1 - 2 * sWhView / sWhImg,
                            1f,
                            -1f,
                            1f,
                            1f,
                            3f
                        )
                    }

                    GLConstants.ScaleType.FITSTART -> {
                        // A window from -1 to 2*ratio-1 pins the quad to the left edge.
                        Matrix.orthoM(
                            projection,
                            0,
                            -1f,
                            2 * sWhView / sWhImg - 1,
                            -1f,
                            1f,
                            1f,
                            3f
                        )
                    }

                    else -> {

                    }
                }
            }
            // The eye sits at z=1 looking at the origin with +y up, so the z=0 quad lies inside
            // the 1..3 depth range set in every orthoM call.
            Matrix.setLookAtM(camera, 0, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
            //将矩阵（projection,camera）叠加相乘 --> MVPMatrix。
            Matrix.multiplyMM(matrix, 0, projection, 0, camera, 0)
        }
    }

    /**
     * Framebuffers are freed before the programs; both calls need the GL context that created them
     * to be current.
     */
    fun release() {
        destroyFrameBuffers()
        mProgramManager.release()
    }
}
