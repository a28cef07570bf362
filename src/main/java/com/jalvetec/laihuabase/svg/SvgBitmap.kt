/*
 * Pairs a bitmap rendered from an SVG with its matrix, and builds the matrix that places that
 * bitmap inside a view.
 */
package com.jalvetec.laihuabase.svg

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * 解析SVG的本地资源文件生成Bitmap需要更新的资源
 */

class SvgBitmap(var bitmap: Bitmap?, var matrix: Matrix?) {

    /**
     * 将及位图的坐标变换矩阵与控件显示坐标矩阵拼接得到控件中位图正确显示的矩阵
     */
    fun getViewMatrix(imageMatrix: Matrix?, viewMatrix: Matrix?): Matrix? {
        if (imageMatrix == null || viewMatrix == null) {
            return imageMatrix
        }

        val matrixValues = FloatArray(9)
        imageMatrix.getValues(matrixValues)
        val translateX = matrixValues[Matrix.MTRANS_X]
        val translateY = matrixValues[Matrix.MTRANS_Y]

        val sx = matrixValues[Matrix.MSCALE_X]
        val sy = matrixValues[Matrix.MSKEW_Y]
        // Only translation and a uniform scale survive. The scale is the length of the first
        // column, so 90° rotation at scale 2 (sx 0, sy 2) gives 2, and the rotation itself is
        // dropped.
        val scale = Math.sqrt((sx * sx + sy * sy).toDouble()).toFloat()

        val matrix = Matrix(viewMatrix)
        // Because these are pre-operations, a point is scaled first, then translated, then mapped
        // by viewMatrix.
        matrix.preTranslate(translateX, translateY)
        matrix.preScale(scale, scale)
        return matrix
    }
}
