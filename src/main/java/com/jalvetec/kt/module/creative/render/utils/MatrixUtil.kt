/*
 * Turns named slide transitions into translations posted onto a Matrix, and reads scale back out
 * of a Matrix. A name such as "LeftIn" becomes an EffectType holding a Direction and a
 * TransformType. The shared helper then shifts the matrix by the direction's bound times the width
 * or height, weighted by progress. Exit transitions pass their name through inToOutType before the
 * lookup.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.graphics.Matrix

import com.jalvetec.kt.module.creative.core.model.ext.inToOutType
import kotlin.math.sqrt

/**
 * Scratch buffer reused by every extractMatrixScale call instead of allocating nine floats each
 * time.
 */
private val tempValues = FloatArray(9)

fun transformMatrix(progress: Float, width: Int, height: Int, direction: Direction, type: TransformType, matrix: Matrix){
    // Entering slides run backwards: at progress 0.25 an In effect uses p = 0.75, so the offset
    // shrinks to zero at progress 1. An Out effect grows from zero to the full bound.
    val p = if(type== TransformType.In){ 1 - progress }else progress
    // postTranslate applies after whatever the matrix already holds. For example, with a bound of
    // (x, 0), width 1000 and p 0.5, it shifts by x·500 horizontally and not at all vertically.
    matrix.postTranslate(direction.bound.first * width * p, direction.bound.second * height * p)
}

fun transformEnterMatrix(progress: Float, width: Int, height: Int, transformType: String, matrix: Matrix){
    transformMatrix(progress, width, height, transformType, matrix)
}

/**
 * The name is converted before matching, so the final lookup must find a name listed in the when
 * below.
 */
fun transformExitMatrix(progress: Float, width: Int, height: Int, transformType: String, matrix: Matrix){
    transformMatrix(progress, width, height, transformType.inToOutType(), matrix)
}

/**
 * 转场效果  矩阵更改的值不做任何处理，直接返回
 */
@Throws(IllegalArgumentException::class)
fun transformMatrix(progress: Float, width: Int, height: Int, transformType: String, matrix: Matrix) {
    // Accepts eight names, the In and Out forms of Left, Right, Up and Down, with Up and Down
    // mapping to Direction.Top and Direction.Bottom. Any other name throws
    // IllegalArgumentException and leaves the matrix unchanged.
    when (transformType) {
        "LeftIn" -> {
            with(EffectType(Direction.Left, TransformType.In)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "RightIn" -> {
            with(EffectType(Direction.Right, TransformType.In)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "RightOut" -> {
            with(EffectType(Direction.Right, TransformType.Out)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "DownOut" -> {
            with(EffectType(Direction.Bottom, TransformType.Out)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "UpIn" -> {
            with(EffectType(Direction.Top, TransformType.In)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "UpOut" -> {
            with(EffectType(Direction.Top, TransformType.Out)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "LeftOut" -> {
            with(EffectType(Direction.Left, TransformType.Out)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        "DownIn" -> {
            with(EffectType(Direction.Bottom, TransformType.In)){
                transformMatrix(progress, width, height, direction, type, matrix)
            }
        }
        else -> throw IllegalArgumentException("Unknown transform transformType $transformType")
    }
}

/**
 * Reads Android's row-major 3x3 values: indices 0 and 3 form the first column (scaleX, skewY), and
 * 1 and 4 form the second (skewX, scaleY). Taking each column's length keeps the scale under
 * rotation; for example, scale 2 rotated 90° gives values 0 and 2, so scaleX is 2. The sign of a
 * mirror flip is lost.
 */
fun Matrix.extractMatrixScale(): Pair<Float, Float> {
    getValues(tempValues)
    val scaleX = sqrt(tempValues[0] * tempValues[0] + tempValues[3] * tempValues[3])
    val scaleY = sqrt(tempValues[1] * tempValues[1] + tempValues[4] * tempValues[4])
    return scaleX to scaleY
}
