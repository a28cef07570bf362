/*
 * Reads scale, translation and rotation from a Matrix through one shared nine-value buffer, and
 * interpolates between two matrices entry by entry.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Matrix
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * A single buffer shared by every Matrix; values returns this same array, so any later read on any
 * matrix overwrites what a caller holds.
 */
private val MATRIX_VALUE = FloatArray(9)

val Matrix.values: FloatArray
    @Synchronized get() {
        getValues(MATRIX_VALUE)
        return MATRIX_VALUE
    }

val Matrix.scaleX: Float
    @Synchronized get() {
        // Scale is the length of the first column, so a scale of 2 rotated by 90° (a=0, c=2) still
        // gives 2.
        val a: Float = values[Matrix.MSCALE_X]
        val c: Float = values[Matrix.MSKEW_Y]
        return sqrt((a * a + c * c).toDouble()).toFloat()
    }

val Matrix.scaleY: Float
    @Synchronized get() {
        // Same length computation on the second column.
        val b: Float = values[Matrix.MSKEW_X]
        val d: Float = values[Matrix.MSCALE_Y]
        return sqrt((b * b + d * d).toDouble()).toFloat()
    }

val Matrix.translateX: Float
    @Synchronized get() {
        return values[Matrix.MTRANS_X]
    }

val Matrix.translateY: Float
    @Synchronized get() {
        return values[Matrix.MTRANS_Y]
    }

val Matrix.rotation:Float
    @Synchronized get() {
        // The angle is atan2 of MSKEW_X over MSCALE_X, rounded to whole degrees; the identity
        // matrix gives 0.
        val a = values[Matrix.MSCALE_X]
        val c = values[Matrix.MSKEW_X]
        val rad = atan2(c.toDouble(), a.toDouble())
        return    Math.toDegrees(rad).roundToInt().toFloat()
    }

fun calcMatrixDifference(startMx: Matrix, endMx: Matrix, progress: Float): Matrix {
    // Works on fresh arrays and a new Matrix, so neither input matrix is changed.
    val result = Matrix()
    val startValues = FloatArray(9)
    val endValues = FloatArray(9)
    startMx.getValues(startValues)
    endMx.getValues(endValues)
    val temp = FloatArray(9)
    calcMatrixDifference(startValues, endValues, temp, progress)
    result.setValues(temp)
    return result
}

fun calcMatrixDifference(startValues: FloatArray, endValues: FloatArray, result: FloatArray, progress: Float) {
    // Each of the nine entries, perspective ones included, is interpolated linearly; progress is
    // not clamped. For example, start 1, end 3 and progress 0.5 give 2.
    for (i in 0..8) {
        val start = startValues[i]
        val end = endValues[i]
        result[i] = start + (end - start) * progress
    }
}

/**
 * Uses the same formula as the rotation property, on a raw nine-value array.
 */
fun getMatrixRotation(value:FloatArray) :Float{
    val a = value[Matrix.MSCALE_X]
    val c = value[Matrix.MSKEW_X]
    val rad = atan2(c.toDouble(), a.toDouble())
    return    Math.toDegrees(rad).roundToInt().toFloat()
}
