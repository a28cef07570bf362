/*
 * Holds GLSL source for a chroma-key pass that fades out pixels of sTexture whose colour lies
 * close to pure green. The vertex stage only applies uMVPMatrix, so all keying happens in the
 * fragment stage.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl.gl

import com.jalvetec.gl.shader.base.BaseShader

class ChromaKeyShader : BaseShader() {

    override val VERTEX_SHADER : String = "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying  vec2 vTextCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextCoord = vec2(aTextureCoord.x, aTextureCoord.y);\n" +
            "}\n"

    /**
     * The key colour and each pixel are split into a luma value and two scaled colour differences,
     * and their Cr/Cb distance is smoothstepped from 0.4 to 0.5 to scale rgb and alpha alike. Pure
     * green gives distance 0, so blend 0 and a fully transparent pixel. White gives Y 1.0 and Cr,
     * Cb 0, so the distance is about 0.534, blend is 1 and the pixel is kept unchanged.
     */
    override val FRAGMENT_SHADER : String = "precision mediump float;\n" +
            "\n" +
            "varying vec2 vTextCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "\n" +
            "const float thresholdSensitivity = 0.4;\n" +
            "const float smoothing = 0.1;\n" +
            "const vec4 colorToReplace = vec4(0.0, 1.0, 0.0, 1.0);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 realColor = texture2D(sTexture, vTextCoord);\n" +
            "    \n" +
            "    float maskY = 0.2989 * colorToReplace.r + 0.5866 * colorToReplace.g + 0.1145 * colorToReplace.b;\n" +
            "    float maskCr = 0.7132 * (colorToReplace.r - maskY);\n" +
            "    float maskCb = 0.5647 * (colorToReplace.b - maskY);\n" +
            "    \n" +
            "    float Y = 0.2989 * realColor.r + 0.5866 * realColor.g + 0.1145 * realColor.b;\n" +
            "    float Cr = 0.7132 * (realColor.r - Y);\n" +
            "    float Cb = 0.5647 * (realColor.b - Y);\n" +
            "    \n" +
            "    float blendValue = smoothstep(thresholdSensitivity,\n" +
            "                                  thresholdSensitivity + smoothing,\n" +
            "                                  distance(vec2(Cr, Cb), vec2(maskCr, maskCb)));\n" +
            "    \n" +
            "    gl_FragColor = vec4(realColor.rgb * blendValue, realColor.a * blendValue);\n" +
            "}"

}
