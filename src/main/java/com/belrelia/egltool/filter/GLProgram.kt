package com.belrelia.egltool.filter

import android.opengl.GLES20
import com.belrelia.egltool.gles.GlUtil
import java.nio.FloatBuffer

/** A runnable that does nothing, used to clear a one-shot hook. */
val emptyRunner = Runnable { }

/**
 * A 2D texture program with the attribute names of GLCommon's NO_FILTER shaders
 * (position, inputTextureCoordinate, inputImageTexture). The hooks run on each draw:
 * [mOnInitDraw] first, then [mPreDraw] before and [mAfterDraw] after the quad.
 */
class GLProgram(private val vertexShader: String, private val fragmentShader: String) {
    var mProgram: Int = 0
        private set
    private var mPositionLoc = -1
    private var mTextureCoordLoc = -1
    private var mInputImageTextureLoc = -1

    var mOnInitDraw: Runnable = emptyRunner
    var mPreDraw: Runnable = emptyRunner
    var mAfterDraw: Runnable = emptyRunner

    fun onInit() {
        mProgram = GlUtil.createProgram(vertexShader, fragmentShader)
        mPositionLoc = GLES20.glGetAttribLocation(mProgram, "position")
        mTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate")
        mInputImageTextureLoc = GLES20.glGetUniformLocation(mProgram, "inputImageTexture")
    }

    fun draw(textureId: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        GLES20.glUseProgram(mProgram)
        mOnInitDraw.run()
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(mPositionLoc)
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(mTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(mTextureCoordLoc)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(mInputImageTextureLoc, 0)
        mPreDraw.run()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(mPositionLoc)
        GLES20.glDisableVertexAttribArray(mTextureCoordLoc)
        mAfterDraw.run()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
