package com.jalvetec.egltools.gl.shader

/**
 * Filter ("curtain") videos carry colour in the left half of each frame and its opacity as grey
 * in the right half; this shader joins them into one RGBA frame.
 */
class CurtainShader : BaseShader() {
    override val FRAGMENT_SHADER: String = com.belrelia.egltool.common.shader.CurtainShader().FRAGMENT_SHADER
}
