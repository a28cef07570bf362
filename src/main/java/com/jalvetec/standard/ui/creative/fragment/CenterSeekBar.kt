/*
 * Draws a SeekBar whose filled part runs from the thumb to the horizontal center instead of from
 * the left edge, which suits values on both sides of a midpoint. onDraw replaces the default
 * drawing without calling super: it draws a grey track, then a red bar and center dot, then the
 * thumb.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.SeekBar
import com.jalvetec.framework.utils.function.dip2px

class CenterSeekBar : SeekBar {

    /**
     * Track thickness in pixels. The same value is the progress stroke width and the center dot's
     * radius.
     */
    internal val drawableHeight = dip2px(3f).toFloat()

    private val rectF = RectF(
        0f,
        0f,
        0f,
        drawableHeight
    )

    private val backgroundPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#e8e8e8")
            strokeCap = Paint.Cap.ROUND
        }
    }
    private val progressPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#d20000")
            strokeWidth = drawableHeight
            strokeCap = Paint.Cap.ROUND
        }
    }

    constructor(ctx: Context): super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet): super(ctx, attributeSet)

    constructor(ctx: Context, attributeSet: AttributeSet, defStyle: Int): super(ctx, attributeSet, defStyle)

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Centers the track vertically. With height 30 and drawableHeight 6, it spans 12 to 18.
        val trackPosition = (height - drawableHeight) / 2
        canvas.translate(paddingLeft.toFloat(), trackPosition)
        // Right edge in translated space, so the track ends where the right padding begins.
        rectF.right = width.toFloat() - paddingRight - paddingLeft
        canvas.drawRect(rectF, backgroundPaint)
        canvas.restore()

        canvas.save()
        //  draw progress from the thumb to the center
        canvas.drawLine(
            (thumb.bounds.right + thumb.bounds.left) / 2f,
            height / 2f,
            width / 2f,
            height / 2f,
            progressPaint
        )
        // Marks the center point even when the thumb sits on it and the line has no length.
        canvas.drawCircle(width / 2f, height / 2f, drawableHeight, progressPaint)
        canvas.restore()

        if (thumb != null) {
            val count = canvas.save()
            // The thumb's bounds are relative to the padded area, so the canvas shifts by the
            // padding, less thumbOffset, before drawing it.
            canvas.translate(
                paddingLeft.toFloat() - thumbOffset,
                paddingTop.toFloat()
            )
            thumb.draw(canvas)
            canvas.restoreToCount(count)
        }
    }
}
