/*
 * Draws a full-screen rectangle with a given shader, or Texture2DShader when none is passed,
 * either to the default framebuffer or into an off-screen framebuffer whose texture id is
 * returned. The source texture always goes on unit 0. A mask id set from outside in mMaskTexture
 * is bound to unit 1, and the sMaskTexture sampler is pointed at it. Locations are looked up once
 * at construction and reused by both draw paths.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl.gl

import android.opengl.GLES20

import com.jalvetec.gl.program.Program
import com.jalvetec.gl.render.Drawable2d
import com.jalvetec.gl.shader.Texture2DShader
import com.jalvetec.gl.shader.base.BaseShader

class MaskProgramTexture2d(shader: BaseShader?) : Program(shader ?: Texture2DShader()) {
    private var maPositionLoc: Int = 0
    private var maTextureCoordLoc: Int = 0
    /**
     * This stays -1 for shaders with no sMaskTexture, such as ChromaKeyShader and NormalShader,
     * and GL ignores glUniform1i on location -1.
     */
    private var mMaskTextureLocaltion: Int = 0
    private var muMVPMatrixLoc: Int = 0

    /**
     * -1 means no mask; any other value is bound as a texture on every draw until it is changed.
     */
    var mMaskTexture : Int = -1

    init {
        getLocations()
    }

    override fun getDrawable2d(): Drawable2d {
        return Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE)
    }

    override fun getLocations() {
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition")
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord")
        mMaskTextureLocaltion = GLES20.glGetUniformLocation(mProgramHandle, "sMaskTexture")
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix")
    }

    override fun drawFrameOnScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(mProgramHandle)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Without a mask the sampler is pointed at unit 0, the same unit as the source texture.
        if (mMaskTexture != -1){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskTexture)
            GLES20.glUniform1i(mMaskTextureLocaltion, 1)
        } else {
            GLES20.glUniform1i(mMaskTextureLocaltion, 0)
        }
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0)

        GLES20.glEnableVertexAttribArray(maPositionLoc)
        // A stride of 8 bytes is two 4-byte floats per vertex, matching the size of 2.
        GLES20.glVertexAttribPointer(
            maPositionLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            8,
            mDrawable2d.vertexArray
        )

        GLES20.glEnableVertexAttribArray(maTextureCoordLoc)
        // Only this on-screen path turns blending on, so output alpha mixes with what is already
        // in the framebuffer as src × a + dst × (1 − a).
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glVertexAttribPointer(
            maTextureCoordLoc,
            2,
            GLES20.GL_FLOAT,
            false,
            8,
            mDrawable2d.texCoordArray
        )

        GLES20.glViewport(0, 0, width, height)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mDrawable2d.vertexCount)

        GLES20.glDisableVertexAttribArray(maPositionLoc)
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glUseProgram(0)
    }

    fun clearBuffers() {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
        GLES20.glFlush()
    }

    override fun drawFrameOffScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray): Int {
        initFrameBufferIfNeed(width, height)
        GLES20.glUseProgram(mProgramHandle)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

        if (mMaskTexture != -1){
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskTexture)
            GLES20.glUniform1i(mMaskTextureLocaltion, 1)
        } else {
            GLES20.glUniform1i(mMaskTextureLocaltion, 0)
        }

        // The framebuffer is bound before clearBuffers and the draw, so both act on the off-screen
        // target rather than the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers!![0])
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0)

        GLES20.glEnableVertexAttribArray(maPositionLoc)
        GLES20.glVertexAttribPointer(maPositionLoc, 2,
            GLES20.GL_FLOAT, false,
            8,
            mDrawable2d.vertexArray
        )

        GLES20.glEnableVertexAttribArray(maTextureCoordLoc)
        GLES20.glVertexAttribPointer(maTextureCoordLoc,2,
            GLES20.GL_FLOAT,
            false,
            8,
            mDrawable2d.texCoordArray
        )

        GLES20.glViewport(0, 0, width, height)

        // glFlush inside clearBuffers only submits the commands; it does not wait for them to
        // finish.
        clearBuffers()

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mDrawable2d.vertexCount)

        GLES20.glDisableVertexAttribArray(maPositionLoc)
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc)

        // Both units are unbound explicitly, since the mask branch leaves unit 1 active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(0)
        // The framebuffer's texture is returned, not the input id; GLShaderRender reads it back
        // into a bitmap.
        return mFrameBufferTextures!![0]
    }


}
