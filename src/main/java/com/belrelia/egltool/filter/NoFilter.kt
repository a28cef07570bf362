/*
 * Draws the input texture unchanged with GLCommon's default vertex and fragment shaders, with no
 * extra textures or uniforms. Every call is forwarded to a single GLProgram.
 */
package com.belrelia.egltool.filter

import android.opengl.GLES20
import com.belrelia.egltool.common.GLCommon
import java.nio.FloatBuffer

class NoFilter : FilterProgram {
    private val mGLProgram = GLProgram(GLCommon.NO_FILTER_VERTEX_SHADER, GLCommon.NO_FILTER_FRAGMENT_SHADER)

    override fun onInit() {
        mGLProgram.onInit()
    }

    override fun onInputSizeChange(width: Int, height: Int) {

    }

    override fun draw(textureId: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        mGLProgram.draw(textureId, vertexBuffer, textureBuffer)
    }

    override fun onDestroy() {
        // Like onInit and draw, this needs the GL context that owns the program to be current.
        GLES20.glDeleteProgram(mGLProgram.mProgram)
    }
}
