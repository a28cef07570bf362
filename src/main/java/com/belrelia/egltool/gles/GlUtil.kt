/*
 * Helpers for GLES 2 that build programs from shader source, check GL error state and wrap float
 * arrays for vertex data. createProgram compiles through loadShader and checks each step with
 * checkGlError. A compile or link failure is logged and returned as 0, while a pending GL error
 * makes checkGlError, and with it the caller, throw. Each GL call here needs a GL context current
 * on the calling thread.
 */
package com.belrelia.egltool.gles

import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Small GLES 2 helpers shared by the egl tools: shader compiling, error checks and buffers.
 */
object GlUtil {
    private const val TAG = "GlUtil"

    /** Identity matrix, shared; never write into it. */
    @JvmField
    val IDENTITY_MATRIX: FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** Compiles both shaders and links them; returns 0 when either step fails. */
    @JvmStatic
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        // The vertex shader is compiled first; if it fails there is nothing else to free yet.
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        if (vertexShader == 0) return 0
        val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (pixelShader == 0) {
            // When the fragment shader fails, the vertex shader that was already compiled is
            // deleted so it does not leak.
            GLES20.glDeleteShader(vertexShader)
            return 0
        }
        var program = GLES20.glCreateProgram()
        // A GL error throws here, so the program == 0 test below sees only failures that set no
        // error.
        checkGlError("glCreateProgram")
        if (program == 0) {
            Log.e(TAG, "Could not create program")
            return 0
        }
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, pixelShader)
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        // The info log is read before glDeleteProgram, while the program still exists.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            program = 0
        }
        // Both shaders are deleted in either outcome; shaders still attached to a program are only
        // flagged for deletion until that program is deleted.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(pixelShader)
        return program
    }

    @JvmStatic
    fun loadShader(shaderType: Int, source: String): Int {
        var shader = GLES20.glCreateShader(shaderType)
        checkGlError("glCreateShader type=$shaderType")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        // A compile status of 0 means the compile failed; the log is read before the shader is
        // deleted, and 0 is returned.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader $shaderType: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }

    /** Throws when the last GL call left an error. */
    @JvmStatic
    fun checkGlError(op: String) {
        // glGetError returns one error flag and clears it, so this reports the first pending error
        // only.
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            val msg = op + ": glError 0x" + Integer.toHexString(error)
            Log.e(TAG, msg)
            throw RuntimeException(msg)
        }
    }

    /** A negative location means the name is not used by the program. */
    @JvmStatic
    fun checkLocation(location: Int, label: String) {
        // glGetAttribLocation and glGetUniformLocation return -1 for names the linked program does
        // not use.
        if (location < 0) {
            throw RuntimeException("Unable to locate '$label' in program")
        }
    }

    @JvmStatic
    fun createFloatBuffer(coords: FloatArray): FloatBuffer {
        // 4 bytes per float, so 8 coordinates take 32 bytes; native byte order lets GL read the
        // floats the way this device stores them.
        val fb = ByteBuffer.allocateDirect(coords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        fb.put(coords)
        // Rewinds after put so GL reads from the first coordinate.
        fb.position(0)
        return fb
    }
}
