/*
 * Supplies the pass-through shader source for an external OES texture. Subclasses such as
 * CurtainShader override only the fragment source and keep this vertex stage.
 */
package com.belrelia.egltool.common.shader

/**
 * Draws an external (OES) video texture unchanged, with the names Texture2dProgram binds.
 */
open class BaseShader : Shader() {
    /**
     * Positions are transformed by uMVPMatrix and texture coordinates by uTexMatrix, so a
     * per-frame texture transform applies before sampling.
     */
    override val VERTEX_SHADER: String = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n"
    /**
     * The extension directive must come first, and an OES texture can only be sampled through
     * samplerExternalOES, not through a plain sampler2D.
     */
    override val FRAGMENT_SHADER: String = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n"
}
