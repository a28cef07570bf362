/*
 * Bitmap helpers that check whether a possibly null bitmap is still usable, mask a bitmap to a
 * circle or a rounded rectangle, and create new bitmaps. Masking draws the shape first and then
 * the source with SRC_IN. The masking functions pass the receiver to ImageUtils.recycle after
 * drawing, so the receiver must not be used after calling them. Bitmap creation falls back to a
 * 256-pixel square when either dimension is not positive.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.jalvetec.framework.utils.ImageUtils

fun Bitmap?.isValidate(): Boolean {
    return this?.takeIf { !it.isRecycled } != null
}

fun Bitmap?.takeIfNotRecycled(): Bitmap? {
    return this?.takeIf { !it.isRecycled }
}

/**
 * 将图片裁剪为圆形图片，并回收原图
 *
 * @param min 圆形直径
 * @return Bitmap 圆形图片
 */
fun Bitmap.createCircleImage(min: Int): Bitmap {
    val paint = Paint()
    paint.isAntiAlias = true
    val target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(target)
    val radius = min / 2f
    // The circle is drawn first so that SRC_IN keeps source pixels only where the circle is
    // opaque. The source is not scaled, so only its top-left min-by-min area shows.
    canvas.drawCircle(radius, radius, radius, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, 0f, 0f, paint)
    ImageUtils.recycle(this)
    return target
}


fun Bitmap.createRoundImage(round: Float): Bitmap {
    val paint = Paint()
    paint.isAntiAlias = true
    val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(target)
    canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), round, round, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, 0f, 0f, paint)
    ImageUtils.recycle(this)
    return target
}

fun getEmptyBitmap(dstWidth: Int, dstHeight: Int): Bitmap {
    return createTransparentBitmap(dstWidth, dstHeight).apply {
        eraseColor(Color.WHITE)
    }
}

fun getTranBitmap(dstWidth: Int, dstHeight: Int): Bitmap {
    return createTransparentBitmap(dstWidth, dstHeight).apply {
        eraseColor(Color.TRANSPARENT)
    }
}

fun createTransparentBitmap(
    width: Int,
    height: Int,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888
): Bitmap {
    // If either dimension is zero or negative, both fall back; for example, 0 x 100 becomes 256 x
    // 256 rather than 256 x 100.
    val dstWidth = if (width <= 0 || height <= 0) WIDTH_HEIGHT_DEFAULT else width
    val dstHeight = if (width <= 0 || height <= 0) WIDTH_HEIGHT_DEFAULT else height
    return createBitmap(dstWidth, dstHeight, config)
}

fun createOpaqueBitmap(width: Int, height: Int): Bitmap {
    val dstWidth = if (width <= 0 || height <= 0) WIDTH_HEIGHT_DEFAULT else width
    val dstHeight = if (width <= 0 || height <= 0) WIDTH_HEIGHT_DEFAULT else height
    // RGB_565 has no alpha channel, so the result is always opaque and uses two bytes per pixel.
    return createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565)
}

private const val WIDTH_HEIGHT_DEFAULT = 256
private fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    return Bitmap.createBitmap(
        width,
        height,
        config
    )
}
