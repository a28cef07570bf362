/*
 * Compiles the two shaders in create and caches their attribute and uniform locations. render uses
 * those locations to draw a full-screen quad on each call, and release deletes the program. These
 * calls must run in that order, on the thread whose GL context is current. A subclass adds
 * uniforms through onSetUniforms, which is called while the program is in use.
 */
package com.qualeno.mediakit.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import com.belrelia.egltool.gles.GlUtil

/**
 * Draws an external (OES) texture over the whole viewport with [vertexShader] / [fragmentShader]
 * (BASE_VERTEX_SHADER / BASE_FRAGMENT_SHADER by default); [textureMatrix] is the stream's
 * transform. [create] must run with the GL context current.
 */
open class BaseFilter(
    private val vertexShader: String = BASE_VERTEX_SHADER,
    private val fragmentShader: String = BASE_FRAGMENT_SHADER
) {
    /**
     * Uploaded on every render, so callers update it in place between frames; it starts as the
     * identity.
     */
    val textureMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    protected var program = 0
    private var positionLoc = -1
    private var texCoordLoc = -1
    private var transformLoc = -1
    private var textureLoc = -1
    /**
     * Clip-space corners in strip order (bottom-left, bottom-right, top-left, top-right), covering
     * the viewport; texCoords lists the matching texture corners.
     */
    private val vertices = GlUtil.createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texCoords = GlUtil.createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

    open fun create() {
        program = GlUtil.createProgram(vertexShader, fragmentShader)
        positionLoc = GLES20.glGetAttribLocation(program, "vPosition")
        texCoordLoc = GLES20.glGetAttribLocation(program, "vTexCoordinate")
        transformLoc = GLES20.glGetUniformLocation(program, "textureTransform")
        textureLoc = GLES20.glGetUniformLocation(program, "texture")
    }

    /** Hook to set the subclass's own uniforms before drawing. */
    protected open fun onSetUniforms() {}

    open fun render(textureId: Int) {
        GLES20.glUseProgram(program)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(textureLoc, 0)
        GLES20.glUniformMatrix4fv(transformLoc, 1, false, textureMatrix, 0)
        onSetUniforms()
        GLES20.glEnableVertexAttribArray(positionLoc)
        // A stride of 8 is two floats of 4 bytes per vertex.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertices)
        GLES20.glEnableVertexAttribArray(texCoordLoc)
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoords)
        // Four strip vertices make two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(texCoordLoc)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
    }

    open fun release() {
        // A program of 0 is skipped, so a release before create, or a second release in a row,
        // deletes nothing.
        if (program != 0) GLES20.glDeleteProgram(program)
        program = 0
    }
}
