/*
 * Holds GLSL source for a plain pass: positions go through uMVPMatrix, and each fragment takes the
 * texture colour unchanged.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl.gl

import com.jalvetec.gl.shader.base.BaseShader

class NormalShader : BaseShader() {

    override val VERTEX_SHADER : String =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextCoord = vec2(aTextureCoord.x, aTextureCoord.y);\n" +
            "}"

    /**
     * sTexture defaults to unit 0, where MaskProgramTexture2d binds the source, and there is no
     * mask sampler.
     */
    override val FRAGMENT_SHADER : String = "precision mediump float;\n" +
            "\n" +
            "varying vec2 vTextCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "\n" +
            "void main() {\n" +
            "    // 直接输出纹理的原始颜色\n" +
            "    gl_FragColor = texture2D(sTexture, vTextCoord);\n" +
            "}"

}
