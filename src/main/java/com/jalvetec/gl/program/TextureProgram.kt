/*
 * Draws one 2D or external OES texture over the full quad, either into the default framebuffer or
 * into the framebuffer that Program keeps for off-screen drawing. Program's constructor builds the
 * shader program and calls getLocations. The init block here calls it again, because this class's
 * -1 property initializers run after the base constructor and overwrite what that first call
 * stored. Both draw paths go through drawQuad, which binds what it needs and unbinds it
 * afterwards.
 */
package com.jalvetec.gl.program

import android.opengl.GLES20
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.render.Drawable2d
import com.jalvetec.gl.shader.base.BaseShader

/**
 * Draws one texture of [format] (2D or OES) on the full quad with the shader names of
 * Texture2DShader: aPosition, aTextureCoord, uMVPMatrix, sTexture.
 */
class TextureProgram(private val format: GLConstants.TextureFormat, shader: BaseShader) : Program(shader) {
    /**
     * Hold -1 until getLocations runs; the shader must declare these names.
     */
    private var maPositionLoc = -1
    private var maTextureCoordLoc = -1
    private var muMVPMatrixLoc = -1

    init {
        getLocations()
    }

    override fun getDrawable2d(): Drawable2d = Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE)

    override fun getLocations() {
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition")
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord")
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix")
    }

    override fun drawFrameOnScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray) {
        // Framebuffer 0 is the surface of the current EGL context.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, width, height)
        drawQuad(textureId, mvpMatrix)
    }

    override fun drawFrameOffScreen(textureId: Int, width: Int, height: Int, mvpMatrix: FloatArray): Int {
        // The framebuffer is rebuilt only when the size differs from the last one.
        initFrameBufferIfNeed(width, height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers!![0])
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // Cleared to transparent black, so areas the MVP leaves uncovered stay transparent.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        drawQuad(textureId, mvpMatrix)
        // Unbound so later drawing goes to the screen; the caller gets the texture that now holds
        // this frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return mFrameBufferTextures!![0]
    }

    private fun drawQuad(textureId: Int, mvpMatrix: FloatArray) {
        GLES20.glUseProgram(mProgramHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // format.value is the texture target, so the same code binds 2D and OES textures.
        GLES20.glBindTexture(format.value, textureId)
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0)
        GLES20.glEnableVertexAttribArray(maPositionLoc)
        // A stride of 8 bytes means two floats per vertex, matching Drawable2d.
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, mDrawable2d.vertexArray)
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc)
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, mDrawable2d.texCoordArray)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, mDrawable2d.vertexCount)
        GLES20.glDisableVertexAttribArray(maPositionLoc)
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc)
        GLES20.glBindTexture(format.value, 0)
        GLES20.glUseProgram(0)
    }
}
