/*
 * Two helpers act on a sprite's geometry: replaceMatrix refits the viewbox to new source
 * dimensions and rebuilds the matrix in place, and deepCopy clones the mutable geometry so such
 * in-place edits on the copy leave the original untouched.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

/**
 * 替换svg时，保持图形内容的中心位置不变，按scaleType调整尺寸
 **/
fun SpriteLocalData?.replaceMatrix(
    srcWidth: Int, srcHeight: Int, scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
) {
    // A null receiver is a no-op.
    this ?: return
    val viewWidth = viewbox.width()
    val viewHeight = viewbox.height()
    val scaleX = viewWidth / srcWidth.toFloat()
    val scaleY = viewHeight / srcHeight.toFloat()
    // Example: viewbox 200x100 and source 100x100 give ratios 2 and 1. CENTER_CROP takes 2, giving
    // 200x200 to cover the box. Any other scale type takes 1, giving 100x100 to fit inside.
    var scale = if (scaleType == ImageView.ScaleType.CENTER_CROP) {
        max(scaleX, scaleY)
    } else {
        min(scaleX, scaleY)
    }
    val destRect = RectF(0f, 0f, srcWidth * scale, srcHeight * scale)
    val sourceMatrix = matrix
    // The pivot is taken from the old viewbox centre, before viewbox is replaced.
    val centerPoint = MatrixUtils.getPointByMatrix(sourceMatrix, viewbox.width() / 2f, viewbox.height() / 2f)

    // Top-left offset that centres destRect on the pivot.
    val x = centerPoint.x - destRect.width() / 2f
    val y = centerPoint.y - destRect.height() / 2f
    val values = FloatArray(9)
    sourceMatrix.getValues(values)
    // The column length gives the scale without rotation. A scale of 2 turned 90° stores 0 and 2
    // here, and hypot gives 2.
    val sx = Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
    val sy = Math.hypot(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_Y].toDouble()).toFloat()
    // Clears the old translation and skew so the matrix is rebuilt from scratch.
    sourceMatrix.reset()
    sourceMatrix.postTranslate(x, y)
    // The previous scale and the rotation are applied about the old box centre, so the sprite
    // stays in place.
    sourceMatrix.postScale(sx, sy, centerPoint.x, centerPoint.y)
    // Rotation comes from the rotate field, not from the old matrix.
    sourceMatrix.postRotate(rotate, centerPoint.x, centerPoint.y)
    // Assigned last because the steps above read the old size.
    viewbox = destRect
}

/**
 * 深拷贝 SpriteLocalData
 */
fun SpriteLocalData.deepCopy(): SpriteLocalData {
    // A copy is made only when ImageUtils.isValidateBitmap accepts the bitmap. Otherwise the clone
    // gets null.
    val newSvgBitmap =
        if (ImageUtils.isValidateBitmap(svgBitmap)) Bitmap.createBitmap(svgBitmap!!) else null
    // copy() alone is shallow, so viewbox and matrix are rebuilt. svg, paths, svgViewPort,
    // lottieComposition and fillContent stay shared. The new localUUID makes the clone unequal to
    // its source.
    return this.copy(viewbox = RectF(viewbox),matrix = Matrix(matrix), svgBitmap = newSvgBitmap,localUUID = UUID.randomUUID().toString())
}
