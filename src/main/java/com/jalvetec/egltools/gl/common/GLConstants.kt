/*
 * Holds shared GL constants: the NO_TEXTURE sentinel and enums for rotation, texture target, pixel
 * format and scale mode. Each enum carries an explicit integer value, so the codes do not follow
 * declaration order, and PixlFormat has no entry for 4.
 */
package com.jalvetec.egltools.gl.common

import android.opengl.GLES11Ext
import android.opengl.GLES20

object GLConstants {

    const val NO_TEXTURE = -1

    enum class Rotation(var id: Int) {
        CLOCKWISE_ROTATE_0(0),
        CLOCKWISE_ROTATE_90(1),
        CLOCKWISE_ROTATE_180(2),
        CLOCKWISE_ROTATE_270(3)
    }

    enum class TextureFormat (val value: Int) {
        Texure2D(GLES20.GL_TEXTURE_2D), //For 2D Texture
        Texture_Oes(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) //For surfacetexture
    }

    enum class PixlFormat(val value: Int) {
        RGBA8888(0),
        BGRA8888(1),
        BGR888(2),
        RGB888(3),
        YUV420P(5),
        NV12(6),
        NV21(7),
    }

    enum class ScaleType(val value: Int) {
        FITXY(0),
        CENTERCROP(1),
        CENTERINSIDE(2),  //Center
        FITSTART(3),  //UP
        FITEND(4) //Down
    }

}
