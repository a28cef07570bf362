/*
 * Compiles and links OpenGL ES 2.0 shader programs and creates external OES textures, so every
 * call needs a GL context current on the calling thread. buildProgram drives the main path: it
 * compiles both sources through compileShader, links them in linkProgram, detaches and deletes the
 * shader objects, then validates the program. Each step logs a failure and returns object id 0.
 * Later steps still receive that 0 and keep going rather than stopping early, so callers must
 * check the returned program id.
 */
package com.jalvetec.egltools.gl.shader

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_FRAGMENT_SHADER
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.GL_VERTEX_SHADER
import android.util.Log

object ShaderHelper {

    private const val TAG = "ShaderHelper"

    fun compileVertexShader(shaderCode: String): Int {
        return compileShader(GL_VERTEX_SHADER, shaderCode)
    }

    fun compileFragmentShader(shaderCode: String): Int {
        return compileShader(GL_FRAGMENT_SHADER, shaderCode)
    }

    /**
     * Returns 0 both when the driver cannot create a shader object and when compilation fails; a
     * failed shader is deleted first so it is not left allocated, and its info log is never read.
     */
    private fun compileShader(type: Int, shaderCode: String): Int {
        val shaderObjectId = GLES20.glCreateShader(type)
        if (shaderObjectId == 0) {
            Log.e(TAG, "Could not create new shader.")
            return 0
        }
        GLES20.glShaderSource(shaderObjectId, shaderCode)
        GLES20.glCompileShader(shaderObjectId)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shaderObjectId, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            GLES20.glDeleteShader(shaderObjectId)
            Log.e(TAG, "Compilation of shader failed.")
            return 0
        }
        return shaderObjectId
    }

    /**
     * Does not check its inputs, so ids of 0 from failed compiles are passed straight to
     * glAttachShader.
     */
    fun linkProgram(vertexShaderId: Int, fragmentShaderId: Int): Int {
        val programObjectId = GLES20.glCreateProgram()

        if (programObjectId == 0) {
            Log.w(TAG, "Could not create new program")
            return 0
        }

        GLES20.glAttachShader(programObjectId, vertexShaderId)
        GLES20.glAttachShader(programObjectId, fragmentShaderId)

        GLES20.glLinkProgram(programObjectId)

        val status = IntArray(1)
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_LINK_STATUS, status, 0)
        // The info log is read and logged whether or not the link succeeded, before a failed
        // program is deleted.
        Log.v(
            TAG, """
     Results of linking program:
     ${GLES20.glGetProgramInfoLog(programObjectId)}
     """.trimIndent()
        )

        if (status[0] == 0) {
            GLES20.glDeleteProgram(programObjectId)
            Log.w(TAG, "Linking of program failed.")
            return 0
        }

        return programObjectId
    }

    /**
     * The outcome depends on the GL state current at the time of the call, and buildProgram
     * ignores the returned boolean.
     */
    fun validateProgram(programObjectId: Int): Boolean {
        GLES20.glValidateProgram(programObjectId)

        val status = IntArray(1)
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_VALIDATE_STATUS, status, 0)
        Log.v(
            TAG, """
     Results of validating program: ${status[0]}
     Log:${GLES20.glGetProgramInfoLog(programObjectId)}
     """.trimIndent()
        )

        return status[0] != 0
    }

    fun buildProgram(vertexShaderSource: String, fragmentShaderSource: String): Int {

        val vertexShader = compileVertexShader(vertexShaderSource)
        val fragmentShader = compileFragmentShader(fragmentShaderSource)
        val program = linkProgram(vertexShader, fragmentShader)
        // Shaders are detached only from a real program; once detached, the deletes below free
        // them at once instead of being deferred while attached.
        if (program != 0) {
            GLES20.glDetachShader(program, vertexShader)
            GLES20.glDetachShader(program, fragmentShader)
        }
        // glDeleteShader ignores an id of 0, so these calls also run without effect after a failed
        // compile.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        // The validation result is discarded, and a program id of 0 is still validated and
        // returned.
        validateProgram(program)
        return program
    }

    /**
     * Linear filtering and clamp-to-edge wrapping are set because external textures support
     * neither mipmaps nor repeat wrapping; the texture is left bound to the external target on the
     * active texture unit.
     */
    fun getExternalOESTextureID(): Int {
        val texture = IntArray(1)
        GLES20.glGenTextures(1, texture, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0])
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        return texture[0]
    }
}
