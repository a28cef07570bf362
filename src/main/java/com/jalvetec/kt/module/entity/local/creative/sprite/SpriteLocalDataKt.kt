/*
 * Extension helpers on SpriteLocalData geometry: replaceMatrix refits the viewbox to a new
 * source's size and rebuilds the matrix about the same on-screen centre, and deepCopy clones the
 * mutable geometry under a new UUID.
 */
package com.jalvetec.kt.module.entity.local.creative.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.isValidate
import java.util.UUID

/**
 * 修改成和图片框一样的缩放比例
 */
fun SpriteLocalData?.replaceMatrix(
    srcWidth: Int, srcHeight: Int,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
) {
    this?.apply {
        val rawViewBox = viewbox
        val w = rawViewBox.width() / srcWidth
        val h = rawViewBox.height() / srcHeight
        // CENTER_CROP takes the larger ratio so the source covers the old box, else the smaller so
        // it fits: box 200x100 and source 400x400 give 0.5 (200x200) or 0.25 (100x100).
        val scale = if (scaleType == ImageView.ScaleType.CENTER_CROP) Math.max(
            w,
            h
        ) else Math.min(w, h)
        val newW = scale * srcWidth
        val newH = scale * srcHeight
        val newRawViewBox = RectF(0f, 0f, newW, newH)
        val pf = MatrixUtils.getPointByMatrix(matrix, rawViewBox.width() / 2, rawViewBox.height() / 2)
        val translationX = pf.x - newRawViewBox.width() / 2
        val translationY = pf.y - newRawViewBox.height() / 2
        val values = FloatArray(9)
        matrix.getValues(values)
        // Column lengths give each axis scale even when the matrix is rotated; skew is dropped by
        // the rebuild.
        val sx = Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
        val sy = Math.hypot(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_Y].toDouble()).toFloat()
        matrix.reset()
        matrix.postTranslate(translationX, translationY)
        // The previous scale and the rotation are applied about the old box centre, so the
        // sprite stays in place.
        matrix.postScale(sx, sy, pf.x, pf.y)
        matrix.postRotate(rotate, pf.x, pf.y)
        viewbox = newRawViewBox
    }
}

fun SpriteLocalData.deepCopy(): SpriteLocalData {
    var copySvgBitmap: Bitmap? = null
    if (svgBitmap.isValidate())
        copySvgBitmap = svgBitmap?.let { Bitmap.createBitmap(it) }
    val copyMatrix = Matrix(matrix)
    val copyRawViewBox = RectF(viewbox)
    // Only viewbox, matrix and bitmap are new objects; other references stay shared, and the fresh
    // UUID keeps the copy distinct.
    return this.copy(
        viewbox = copyRawViewBox,
        matrix = copyMatrix,
        svgBitmap = copySvgBitmap,
        localUUID = UUID.randomUUID().toString()
    )
}
