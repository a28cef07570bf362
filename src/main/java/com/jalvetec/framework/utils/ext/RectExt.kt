/*
 * Extension helpers that fill, test, scale, fit and inset Android Rect and RectF values in place,
 * mostly by delegating to the platform set and offset calls. The setBounds overloads copy another
 * rect, four edges, a width and height anchored at the origin, or a bitmap's pixel size, and the
 * Float-to-Int variants truncate toward zero. scale and scaled grow a rect about a pivot,
 * mapToCenter fits one rect inside another while keeping its aspect ratio, centerCrop covers one
 * instead, and setPadding insets the edges with no clamping.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.min

fun RectF.setBounds(rect: Rect) {
    set(rect)
}

fun RectF.setBounds(rect: RectF) {
    set(rect)
}


fun Rect.setBounds(rect: Rect) {
    set(rect)
}

fun Rect.setBounds(rect: RectF) {
    // Goes through the Float overload, so each edge is truncated toward zero; for example 1.9
    // becomes 1 and -1.9 becomes -1.
    setBounds(rect.left, rect.top, rect.right, rect.bottom)
}

fun RectF.setBounds(left: Int, top: Int, right: Int, bottom: Int) {
    set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}

fun RectF.setBounds(left: Float, top: Float, right: Float, bottom: Float) {
    set(left, top, right, bottom)
}

fun Rect.setBounds(left: Float, top: Float, right: Float, bottom: Float) {
    set(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
}

fun Rect.setBounds(left: Int, top: Int, right: Int, bottom: Int) {
    set(left, top, right, bottom)
}

fun Rect.setBounds(width: Int, height: Int) {
    set(0, 0, width, height)
}

fun RectF.setBounds(width: Int, height: Int) {
    set(0f, 0f, width.toFloat(), height.toFloat())
}

fun Rect.setBounds(width: Float, height: Float) {
    set(0, 0, width.toInt(), height.toInt())
}

fun RectF.setBounds(width: Float, height: Float) {
    set(0f, 0f, width, height)
}

fun RectF.setBounds(bitmap: Bitmap) {
    set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
}

fun Rect.setBounds(bitmap: Bitmap) {
    set(0, 0, bitmap.width, bitmap.height)
}

fun RectF.hasNaN(): Boolean {
    return left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()
}

fun RectF?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun RectF?.isNullOrEmptyOrNaN(): Boolean {
    // isEmpty alone misses NaN edges because every comparison with NaN is false.
    return this == null || isEmpty() || hasNaN()
}

fun Rect?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun RectF.scale(
    sx: Float,
    sy: Float,
    centerX: Float = this.centerX(),
    centerY: Float = this.centerY()
) {
    // Moves the pivot to the origin so that multiplying the edges scales about it, then moves it
    // back. For example, (10,10,30,30) with sx=sy=2 about its center (20,20) becomes
    // (-20,-20,20,20) and then (0,0,40,40). Negative factors swap the edges, leaving left greater
    // than right.
    offset(-centerX, -centerY)
    left *= sx
    top *= sy
    right *= sx
    bottom *= sy
    offset(centerX, centerY)
}

fun RectF.scaled(
    sx: Float,
    sy: Float,
    centerX: Float = this.centerX(),
    centerY: Float = this.centerY()
) = RectF(this).also {
    // Scales a copy and leaves the receiver unchanged.
    it.scale(sx, sy, centerX, centerY)
}

fun RectF.mapToCenter(target: RectF, fillScale: Float = 1f): RectF {
    // This guard also keeps a zero width or height from being used as a divisor below.
    if (isEmpty()) return RectF(0f, 0f, 0f, 0f)
    // The uniform factor fits the whole source inside target, then fillScale shrinks or enlarges
    // it. For example, a 200x100 source into (0,0,100,100) gives min(0.5, 1) = 0.5, a 100x50
    // result, which is then offset to (0,25,100,75).
    val scale = min(target.width() / width(), target.height() / height()) * fillScale
    return RectF(0f, 0f, width() * scale, height() * scale).apply {
        val centerX = target.centerX()
        val centerY = target.centerY()
        val dx = centerX - width() / 2
        val dy = centerY - height() / 2
        offset(dx, dy)
    }
}

fun Rect.mapToCenter(target: RectF, fillScale: Float = 1f) = RectF(this).mapToCenter(target, fillScale)

fun Rect.centerCrop(target: RectF): RectF {
    val dstSize = RectF(this)
    val ratio1 = dstSize.width() / dstSize.height()
    val ratio2 = target.width() / target.height()
    return RectF().apply {
        // A relatively wider source is scaled to target's height and its extra width is split
        // evenly off both sides; otherwise it is matched to the width and the height overflows.
        // For example, 200x100 into (0,0,100,100) gives scale 1 and the result (-50,0,150,100), so
        // the result covers target and may extend past it.
        if (ratio1 > ratio2) {
            val scale = target.height() / dstSize.height()
            dstSize.left *= scale
            dstSize.right *= scale
            dstSize.top *= scale
            dstSize.bottom *= scale
            set(
                target.left - (dstSize.width() - target.width()) / 2,
                target.top,
                target.right + (dstSize.width() - target.width()) / 2,
                target.bottom
            )
        } else {
            val scale = target.width() / dstSize.width()
            dstSize.left *= scale
            dstSize.right *= scale
            dstSize.top *= scale
            dstSize.bottom *= scale
            set(
                target.left,
                target.top - (dstSize.height() - target.height()) / 2,
                target.right,
                target.bottom + (dstSize.height() - target.height()) / 2
            )
        }
    }
}

/**
 * Moves each edge inward by its amount; negative values grow the rect, and large ones can leave
 * left past right.
 */
fun RectF.setPadding(left: Float, top: Float, right: Float, bottom: Float) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}


fun Rect.setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}

fun RectF.setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    this.left += left
    this.top += top
    this.right -= right
    this.bottom -= bottom
}

fun RectF.setPadding(padding: Float) {
    setPadding(padding, padding, padding, padding)
}

fun Rect.setPadding(left: Float, top: Float, right: Float, bottom: Float) {
    this.left += left.toInt()
    this.top += top.toInt()
    this.right -= right.toInt()
    this.bottom -= bottom.toInt()
}

fun Rect.setPadding(padding: Float) {
    // Truncates before insetting, so a padding of 2.7 insets by 2 pixels.
    setPadding(padding.toInt(), padding.toInt(), padding.toInt(), padding.toInt())
}

fun Rect.setPadding(horizontal: Int, vertical: Int) {
    setPadding(horizontal, vertical, horizontal, vertical)
}

fun RectF.setPadding(horizontal: Float, vertical: Float) {
    setPadding(horizontal, vertical, horizontal, vertical)
}
