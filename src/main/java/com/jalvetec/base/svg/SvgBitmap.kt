/*
 * Pairs an optional bitmap with an optional matrix and builds a view matrix that keeps only the
 * translation and uniform scale of a source matrix, placed inside a destination matrix.
 */
package com.jalvetec.base.svg

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.math.sqrt

class SvgBitmap(var bitmap: Bitmap?, var matrix: Matrix?) {

    fun getViewMatrix(srcMatrix: Matrix?, dstMatrix: Matrix?): Matrix? {
        if (srcMatrix == null || dstMatrix == null) {
            return srcMatrix
        }
        val matrixValues = FloatArray(9)
        srcMatrix.getValues(matrixValues)
        val translateX = matrixValues[Matrix.MTRANS_X]
        val translateY = matrixValues[Matrix.MTRANS_Y]
        val a = matrixValues[Matrix.MSCALE_X]
        val b = matrixValues[Matrix.MSKEW_Y]
        // The scale is the length of the first column, so rotation is dropped: a 90° turn with
        // scale 2 gives a=0, b=2 and scale 2.
        val scale = sqrt((a * a + b * b).toDouble()).toFloat()
        val resultMatrix = Matrix(dstMatrix)
        resultMatrix.preTranslate(translateX, translateY)
        resultMatrix.preScale(scale, scale)
        return resultMatrix
    }

}
