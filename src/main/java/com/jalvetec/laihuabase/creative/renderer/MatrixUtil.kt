/*
 * Turns element animation type names into slide translations and reads per-axis scale from a
 * matrix. The string overload maps a name to a direction and in/out type. The core overload then
 * post-translates the matrix by a fraction of width and height. The exit helper first renames the
 * type with inToOutType. Scale extraction reuses one file-level array.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Matrix
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.inToOutType
import kotlin.math.sqrt

/**
 * 按方向平移矩阵，入场时进度反转
 */
internal fun transformMatrix(
    progress: Float,
    width: Int,
    height: Int,
    direction: Direction,
    type: TransformType,
    matrix: Matrix
) {
    // In runs progress backwards, so progress 0.25 gives 0.75: the offset shrinks to zero as
    // progress reaches 1, while Out grows from zero.
    val finalProgress = if (type == TransformType.In) 1 - progress else progress
    // Post-translation adds to transforms already on the matrix; a bound component of 1 with width
    // 200 and finalProgress 0.75 shifts x by 150.
    matrix.postTranslate(
        direction.bound.first.toInt() * width * finalProgress,
        direction.bound.second.toInt() * height * finalProgress
    )
}

internal fun transformEnterMatrix(
    progress: Float,
    width: Int,
    height: Int,
    transformType: String,
    matrix: Matrix
) {
    transformMatrix(progress, width, height, transformType, matrix)
}

internal fun transformExitMatrix(
    progress: Float,
    width: Int,
    height: Int,
    transformType: String,
    matrix: Matrix
) {
    val type = transformType.inToOutType()
    transformMatrix(progress, width, height, type, matrix)
}

internal fun transformMatrix(
    progress: Float,
    width: Int,
    height: Int,
    transformType: String,
    matrix: Matrix
) {
    // Any unrecognised name throws, and the message carries the template title to help locate the
    // data.
    val (direction, type) = when (transformType) {
        ValueOf.ElementsAniType.leftIn -> EffectType(Direction.Left, TransformType.In)
        ValueOf.ElementsAniType.leftOut -> EffectType(Direction.Left, TransformType.Out)
        ValueOf.ElementsAniType.upIn -> EffectType(Direction.Top, TransformType.In)
        ValueOf.ElementsAniType.upOut -> EffectType(Direction.Top, TransformType.Out)
        ValueOf.ElementsAniType.rightIn -> EffectType(Direction.Right, TransformType.In)
        ValueOf.ElementsAniType.rightOut -> EffectType(Direction.Right, TransformType.Out)
        ValueOf.ElementsAniType.bottomIn -> EffectType(Direction.Bottom, TransformType.In)
        ValueOf.ElementsAniType.bottomOut -> EffectType(Direction.Bottom, TransformType.Out)
        else -> throw IllegalArgumentException(
            "Unknown transform transformType $transformType, title = ${SceneEntitySetMgr.mTemplateModel.title}"
        )
    }

    transformMatrix(
        progress,
        width,
        height,
        direction,
        type,
        matrix
    )
}


private val tempValues = FloatArray(9)

/**
 * 获取矩阵的缩放比例
 */
fun Matrix.extractMatrixScale(): Pair<Float, Float> {
    getValues(tempValues)
    // Length of the transformed x-axis column, so rotation is ignored: a 2x scale rotated 90° has
    // MSCALE_X 0 and MSKEW_Y 2, giving 2.
    val scaleX = sqrt(
        tempValues[Matrix.MSCALE_X] * tempValues[Matrix.MSCALE_X] + tempValues[Matrix.MSKEW_Y] * tempValues[Matrix.MSKEW_Y]
    )
    // Same for the y-axis column; signs are lost, so a mirrored axis still yields a positive
    // scale.
    val scaleY = sqrt(
        tempValues[Matrix.MSKEW_X] * tempValues[Matrix.MSKEW_X] + tempValues[Matrix.MSCALE_Y] * tempValues[Matrix.MSCALE_Y]
    )
    return scaleX to scaleY
}
