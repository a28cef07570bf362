/*
 * Draws a horizontal track filled with bgColor and, on top of it, a bar in barColor spanning the
 * fractions barStart to barEnd of the width. Every property setter stores the value and calls
 * invalidate, so the next onDraw uses it. Both shapes share one corner radius.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class HorizontalScrollBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, theme: Int = 0):
    View(context, attributeSet, theme){

    /**
     * Reused for both shapes; its color is set before each draw.
     */
    private val paint = Paint()

    var bgColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    var barColor = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    private val defaultRound = -1f

    var round = defaultRound
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A fraction of the width, not pixels: with a width of 400, barStart 0.25 and barEnd 0.5 place
     * the bar from x 100 to 200.
     */
    var barStart = 0.25f
        set(value) {
            field = value
            invalidate()
        }

    var barEnd = 0.5f
        set(value) {
            field = value
            invalidate()
        }

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()
        // the default round value means fully rounded ends
        val radius = if (defaultRound == round) measuredHeight / 2f else round
        paint.color = bgColor
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, paint)
        paint.color = barColor
        canvas.drawRoundRect(width * barStart, 0f, width * barEnd, height, radius, radius, paint)
    }
}
