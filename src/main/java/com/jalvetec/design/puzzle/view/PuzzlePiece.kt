package com.jalvetec.design.puzzle.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * One picture of a collage in its area: scaled to cover the area and centred, then moved, flipped as
 * the user asks.
 */
class PuzzlePiece(var bitmap: Bitmap, var area: Area) {
    /** The picture as it was put in, before a filter. */
    var original: Bitmap = bitmap
    private var offsetX = 0f
    private var offsetY = 0f
    private var flipX = false
    private var flipY = false

    fun flipHorizontally() { flipX = !flipX }

    fun flipVertically() { flipY = !flipY }

    /** Moves the picture inside its area. */
    fun translate(dx: Float, dy: Float) {
        offsetX += dx
        offsetY += dy
    }

    /** The picture's matrix: cover the area, centred, flipped about the area's middle, then moved. */
    fun matrix(): Matrix {
        val rect = area.getAreaRect()
        val scale = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
        return Matrix().apply {
            setScale(scale, scale)
            postTranslate(rect.centerX() - bitmap.width * scale / 2, rect.centerY() - bitmap.height * scale / 2)
            postScale(if (flipX) -1f else 1f, if (flipY) -1f else 1f, rect.centerX(), rect.centerY())
            postTranslate(offsetX, offsetY)
        }
    }

    fun draw(canvas: Canvas, layoutRadian: Float, paint: Paint) {
        val rect: RectF = area.getAreaRect()
        val radian = area.getRadian() ?: layoutRadian
        if (rect.width() <= 0 || rect.height() <= 0) return
        canvas.save()
        canvas.clipPath(Path().apply { addRoundRect(rect, radian, radian, Path.Direction.CW) })
        canvas.drawBitmap(bitmap, matrix(), paint)
        canvas.restore()
    }

    fun contains(x: Float, y: Float) = area.getAreaRect().contains(x, y)
}
