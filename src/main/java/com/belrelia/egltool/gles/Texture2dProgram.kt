/*
 * Draws one texture through a program whose vertex shader maps positions by an MVP matrix and
 * texture coordinates by a texture matrix. The fragment shader samples either a regular 2D texture
 * or an external OES texture, and the texture target passed to glBindTexture has to agree with it.
 * The ProgramType constructor picks a matching fragment shader and target together. The primary
 * constructor links the program through GlUtil.createProgram and looks up its attribute and
 * uniform locations once. draw then sets all of its GL state on each call and resets it
 * afterwards.
 */
package com.belrelia.egltool.gles

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * A program drawing one texture on a quad, with an MVP matrix and a texture matrix.
 * Attributes aPosition / aTextureCoord, uniforms uMVPMatrix / uTexMatrix / sTexture.
 */
open class Texture2dProgram(vertexShader: String, fragmentShader: String, val textureTarget: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {

    /**
     * TEXTURE_2D pairs sampler2D with GL_TEXTURE_2D; TEXTURE_EXT pairs samplerExternalOES with
     * GL_TEXTURE_EXTERNAL_OES.
     */
    enum class ProgramType { TEXTURE_2D, TEXTURE_EXT }

    constructor(type: ProgramType) : this(
        VERTEX_SHADER,
        if (type == ProgramType.TEXTURE_2D) FRAGMENT_SHADER_2D else FRAGMENT_SHADER_EXT,
        if (type == ProgramType.TEXTURE_2D) GLES20.GL_TEXTURE_2D else GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    )

    /**
     * Declared ahead of the init block, so the program is linked before init reads programHandle.
     */
    var programHandle: Int = GlUtil.createProgram(vertexShader, fragmentShader)
        private set
    private val muMVPMatrixLoc: Int
    private val muTexMatrixLoc: Int
    private val maPositionLoc: Int
    private val maTextureCoordLoc: Int

    init {
        if (programHandle == 0) throw RuntimeException("Unable to create program")
        // Locations do not change after linking, so they are cached here rather than looked up on
        // each draw.
        maPositionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        maTextureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord")
        muMVPMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix")
        muTexMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix")
    }

    fun release() {
        GLES20.glDeleteProgram(programHandle)
        programHandle = -1
    }

    /**
     * Draws [vertexCount] vertices from [firstVertex] as a triangle strip with [textureId] bound
     * to unit 0.
     */
    fun draw(
        mvpMatrix: FloatArray, vertexBuffer: FloatBuffer, firstVertex: Int, vertexCount: Int,
        coordsPerVertex: Int, vertexStride: Int, texMatrix: FloatArray, texBuffer: FloatBuffer,
        textureId: Int, texStride: Int
    ) {
        // Throws on any error that earlier GL calls left pending, labelled draw start, before this
        // draw changes any state.
        GlUtil.checkGlError("draw start")
        GLES20.glUseProgram(programHandle)
        // sTexture is never set, so it keeps its default value 0 and samples from texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, textureId)
        // ES 2 requires transpose = false, so both matrices must already be column-major 4x4
        // arrays.
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0)
        GLES20.glEnableVertexAttribArray(maPositionLoc)
        // vertexStride is in bytes; for example, tightly packed 2D positions use coordsPerVertex 2
        // and stride 8.
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc)
        // Only 2 components are supplied; GL fills z = 0 and w = 1 in the vec4 aTextureCoord, so
        // uTexMatrix applies its translation.
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer)
        // A triangle strip of 4 vertices draws two triangles, which make up a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount)
        // Attributes, texture and program are unbound so that later GL code does not inherit this
        // draw's state.
        GLES20.glDisableVertexAttribArray(maPositionLoc)
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    companion object {
        const val VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                "}\n"
        const val FRAGMENT_SHADER_2D = "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D sTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"
        /**
         * The extension directive stays on the first line, before the samplerExternalOES
         * declaration that needs it.
         */
        const val FRAGMENT_SHADER_EXT = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"
    }
}
