/*
 * Draws a bitmap icon as a button and hit-tests touches against where it was last drawn. Each
 * drawButton call stores its target rect, even when drawing is disabled. isTouchIn, getPoint and
 * getRect all read that stored rect; before any draw it is the empty rect at the origin.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import kotlin.math.roundToInt

class RectButton(context: Context, icon: Int) {
    private var paint: Paint
    private val image: Bitmap
    private val imageRect: Rect
    private val buttonRect: Rect
    private val buttonTouchRect: Rect
    private var enable: Boolean = true
    private val p: Point = Point()

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isDither = true
        image = BitmapFactory.decodeResource(context.resources, icon)
        imageRect = Rect(0, 0, image.width, image.height)
        buttonRect = Rect()
        buttonTouchRect = Rect()
    }

    fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun drawButton(canvas: Canvas, x: Float, y: Float, buttonSize: Float) {
        // Centres a square of side buttonSize on (x, y). For x=100, y=100 and size 40, the rect
        // becomes 80,80,120,120.
        buttonRect.set(
            (x - buttonSize / 2).roundToInt(),
            (y - buttonSize / 2).roundToInt(),
            (x + buttonSize / 2).roundToInt(),
            (y + buttonSize / 2).roundToInt()
        )
        if (enable) {
            canvas.drawBitmap(image, imageRect, buttonRect, paint)
        }
    }

    fun drawButton(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
        buttonRect.set(left.roundToInt(), top.roundToInt(), right.roundToInt(), bottom.roundToInt())
        if (enable) {
            canvas.drawBitmap(image, imageRect, buttonRect, paint)
        }
    }

    fun isTouchIn(x: Float, y: Float): Boolean {
        // Grows the last drawn rect by 10 units on each side, so the 80..120 example accepts
        // touches from 70 up to, but not including, 130. The enable flag is not consulted.
        buttonTouchRect.set(
            buttonRect.left - 10,
            buttonRect.top - 10,
            buttonRect.right + 10,
            buttonRect.bottom + 10
        )
        return buttonTouchRect.contains(x.roundToInt(), y.roundToInt())

    }

    /**
     * Returns the same Point instance on every call, so a reference kept by a caller changes on
     * the next call.
     */
    fun getPoint(): Point {
        p.set(buttonRect.centerX(), buttonRect.centerY())
        return p
    }

    fun getRect(): Rect {
        return buttonRect
    }
}
