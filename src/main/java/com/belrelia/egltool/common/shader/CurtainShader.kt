package com.belrelia.egltool.common.shader

/**
 * Filter ("curtain") videos carry colour in the left half of each frame and its opacity as grey
 * in the right half; this shader joins them into one premultiplied-free RGBA frame of half width.
 */
class CurtainShader : BaseShader() {
    override val FRAGMENT_SHADER: String = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(sTexture, vec2(vTextureCoord.x * 0.5, vTextureCoord.y));\n" +
            "    vec4 mask = texture2D(sTexture, vec2(vTextureCoord.x * 0.5 + 0.5, vTextureCoord.y));\n" +
            "    gl_FragColor = vec4(color.rgb, mask.r);\n" +
            "}\n"
}
