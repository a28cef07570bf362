/*
 * Holds GLSL source that combines a content texture with a separate mask texture into one output
 * with per-pixel alpha.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl.gl

import com.jalvetec.gl.shader.base.BaseShader

/**
 * 基于遮罩的透明度合成
 *
 * -----------
 *
 * **vTextCoord 源纹理坐标**
 * -----------
 *
 * **sRealTexture 内容（实际颜色）纹理**
 * -----------
 *
 * **sMaskTexture 遮罩纹理**
 * -----------
 *
 * **realColor 内容（实际颜色）**
 * -----------
 *
 * **maskColor 颜色遮罩，只使用r作为最终透明度**
 * -----------
 */

class MaskShader : BaseShader() {

    override val VERTEX_SHADER : String = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying  vec2 vTextCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextCoord = vec2(aTextureCoord.x, aTextureCoord.y);\n" +
            "}\n"

    /**
     * sRealTexture keeps its default unit 0, where the source is bound. rgb passes through
     * unscaled, so a mask red of 0.25 over pure red gives (1, 0, 0, 0.25).
     */
    override val FRAGMENT_SHADER : String = "precision mediump float;\n" +
            "varying  vec2 vTextCoord;\n" +
            "uniform  sampler2D sRealTexture;\n" +
            "uniform  sampler2D sMaskTexture;\n" +
            "void main() {\n" +
            "    vec4 realColor = texture2D(sRealTexture, vTextCoord);\n" +
            "    vec4 maskColor = texture2D(sMaskTexture, vTextCoord);\n" +
            "    gl_FragColor = vec4(realColor.rgb,maskColor.r);}\n"


}
