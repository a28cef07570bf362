package com.jalvetec.gl.matrix

import android.opengl.Matrix
import com.jalvetec.gl.common.GLConstants

/** MVP matrices that fit an image of one size into a view of another. */
object GlMatrixUtils {

    /**
     * Writes into [matrix] the orthographic projection that shows an [imgWidth] x [imgHeight]
     * image in a [viewWidth] x [viewHeight] view with [type]; FITXY stretches. Sizes that are not
     * positive leave [matrix] unchanged.
     */
    @JvmStatic
    fun getShowMatrix(matrix: FloatArray, type: GLConstants.ScaleType, imgWidth: Int, imgHeight: Int, viewWidth: Int, viewHeight: Int) {
        if (imgHeight <= 0 || imgWidth <= 0 || viewWidth <= 0 || viewHeight <= 0) return
        val projection = FloatArray(16)
        val camera = FloatArray(16)
        val sWhView = viewWidth.toFloat() / viewHeight
        val sWhImg = imgWidth.toFloat() / imgHeight
        var left = -1f
        var right = 1f
        var bottom = -1f
        var top = 1f
        if (sWhImg > sWhView) {
            when (type) {
                GLConstants.ScaleType.CENTERCROP -> { left = -sWhView / sWhImg; right = sWhView / sWhImg }
                GLConstants.ScaleType.CENTERINSIDE -> { bottom = -sWhImg / sWhView; top = sWhImg / sWhView }
                GLConstants.ScaleType.FITSTART -> bottom = 1 - 2 * sWhImg / sWhView
                GLConstants.ScaleType.FITEND -> top = 2 * sWhImg / sWhView - 1
                else -> {}
            }
        } else {
            when (type) {
                GLConstants.ScaleType.CENTERCROP -> { bottom = -sWhImg / sWhView; top = sWhImg / sWhView }
                GLConstants.ScaleType.CENTERINSIDE -> { left = -sWhView / sWhImg; right = sWhView / sWhImg }
                GLConstants.ScaleType.FITSTART -> right = 2 * sWhView / sWhImg - 1
                GLConstants.ScaleType.FITEND -> left = 1 - 2 * sWhView / sWhImg
                else -> {}
            }
        }
        Matrix.orthoM(projection, 0, left, right, bottom, top, 1f, 3f)
        Matrix.setLookAtM(camera, 0, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
        Matrix.multiplyMM(matrix, 0, projection, 0, camera, 0)
    }

    /** Mirrors [m] in place around the chosen axes. */
    @JvmStatic
    fun flip(m: FloatArray, x: Boolean, y: Boolean): FloatArray {
        if (x || y) {
            Matrix.scaleM(m, 0, if (x) -1f else 1f, if (y) -1f else 1f, 1f)
        }
        return m
    }

    /** Rotates [m] in place by [angle] degrees around the z axis. */
    @JvmStatic
    fun rotate(m: FloatArray, angle: Int): FloatArray {
        Matrix.rotateM(m, 0, angle.toFloat(), 0f, 0f, 1f)
        return m
    }
}
