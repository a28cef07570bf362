package com.jalvetec.egltools.gl.shader

/**
 * Draws an external (OES) video texture unchanged, with the names Texture2dProgram binds
 * (aPosition, aTextureCoord, uMVPMatrix, uTexMatrix, sTexture).
 */
open class BaseShader : Shader() {
    override val VERTEX_SHADER: String = com.belrelia.egltool.gles.Texture2dProgram.VERTEX_SHADER
    override val FRAGMENT_SHADER: String = com.belrelia.egltool.gles.Texture2dProgram.FRAGMENT_SHADER_EXT
}
