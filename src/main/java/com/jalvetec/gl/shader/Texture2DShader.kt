/*
 * Holds GLSL ES source for the texture programs. The vertex shader transforms aPosition by
 * uMVPMatrix and passes aTextureCoord on, and the fragment shaders sample sTexture unchanged. The
 * OES subclass keeps that vertex shader and only swaps the sampler type, so TextureProgram finds
 * the same names in both.
 */
package com.jalvetec.gl.shader

import com.jalvetec.gl.shader.base.BaseShader

/** Draws a 2D texture unchanged (aPosition, aTextureCoord, uMVPMatrix, sTexture). */
open class Texture2DShader : BaseShader() {
    override val VERTEX_SHADER: String = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n"
    /**
     * Declares precision because GLSL ES fragment shaders have no default float precision.
     */
    override val FRAGMENT_SHADER: String = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n"
}

/** Draws an external (OES) texture unchanged, with the names of [Texture2DShader]. */
class TextureOESShader : Texture2DShader() {
    /**
     * The extension directive comes first so that samplerExternalOES is available.
     */
    override val FRAGMENT_SHADER: String = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n"
}
