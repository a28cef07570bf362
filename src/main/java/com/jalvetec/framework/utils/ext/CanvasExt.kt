/*
 * Canvas helpers that clip out rectangles and draw text positioned by its center or its top-left
 * corner instead of by its baseline. The text helpers switch the paint's alignment only for the
 * draw call and restore it afterwards.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import kotlin.math.abs

/**
 * 裁剪掉指定矩形区域
 */
fun Canvas.clipOutRectCompat(rect: Rect) {
    this.clipOutRect(rect)
}

/**
 * 裁剪掉指定矩形区域
 */
fun Canvas.clipOutRectCompat(rect: RectF) {
    this.clipOutRect(rect)
}

fun Canvas.drawTextInCenter(text: String, cx: Float, cy: Float, paint: Paint) {
    val textAlign = paint.textAlign
    if (textAlign != Paint.Align.CENTER) {
        paint.textAlign = Paint.Align.CENTER
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to center the glyphs; with ascent -20 and descent 5, the baseline is cy +
        // 7.5.
        this.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint)
        paint.textAlign = textAlign
    } else {
        this.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint)
    }
}


fun Canvas.drawTextInLeftTop(text: String, l: Float, t: Float, paint: Paint) {
    val textAlign = paint.textAlign
    val model =
        abs(paint.fontMetrics.ascent.toDouble()).toFloat() + abs(
            paint.fontMetrics.descent.toDouble()
        ).toFloat()
    if (textAlign != Paint.Align.LEFT) {
        paint.textAlign = Paint.Align.LEFT
        // model is the ascent height plus the descent, so the baseline lands at t plus the ascent
        // height, which puts the top of the text at t.
        this.drawText(text, l, (t - paint.fontMetrics.descent) + model, paint)
        paint.textAlign = textAlign
    } else {
        this.drawText(text, l, t - paint.fontMetrics.descent + model, paint)
    }
}
