/*
 * Enums and constants that the GL helpers share: rotation steps, scale modes, texture kinds mapped
 * to their GL targets, and pixel layouts with integer codes.
 */
package com.jalvetec.gl.common

import android.opengl.GLES11Ext
import android.opengl.GLES20

object GLConstants {

    // 旋转角度
    enum class Rotation(var id:Int) {
        /**
         * id counts clockwise quarter turns, from 0 for 0 degrees to 3 for 270.
         */
        CLOCKWISE_ROTATE_0(0),
        CLOCKWISE_ROTATE_90(1),
        CLOCKWISE_ROTATE_180(2),
        CLOCKWISE_ROTATE_270(3)
    }

    enum class ScaleType(val value:Int) {
        FITXY(0),           // 全屏
        CENTERCROP(1),      // 等比缩放
        CENTERINSIDE(2),
        FITSTART(3),        // 贴边
        FITEND(4)
    }

    // 纹理类型
    enum class TextureFormat(val value:Int){
        Texure2D(GLES20.GL_TEXTURE_2D),
        Texture_Oes(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
    }

    // 像素格式
    enum class PixlFormat(val value:Int){
        RGBA8888(0),
        BGRA8888(1),
        BGR888(2),
        RGB888(3),
        YUV420P(5),
        NV12(6),
        NV21(7)
    }

    /**
     * Sentinel that copyTexture rejects and createImageTexture returns when there is no texture.
     */
    const val NO_TEXTURE = -1
}
