/*
 * Draws a horizontal progress bar as two round-capped lines stroked at the view's full height: a
 * white track and a blue fill drawn over it. Setting progress triggers a redraw. onSizeChanged
 * must run before drawing, because it sets the stroke widths and the vertical centre that onDraw
 * uses.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.function.dip2px

class JalveTecProgressBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val backgroundPaint by lazy { getPaint(0xffffffffL.toInt()) }
    private val progressPaint by lazy {
        getPaint(0xff5287ffL.toInt()).also {
            // SRC_ATOP paints the fill only over pixels that are already drawn, such as the white
            // track.
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    }
    private val radius by lazy { dip2px(5f).toFloat() }
    private var halfHeight = 0f
    /**
     * Expected to be a fraction from 0 to 1, and it is not clamped. For example, with a width of
     * 300 and a radius of 15, a progress of 0.5 ends the fill line at 142.5.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        backgroundPaint.strokeWidth = h.toFloat()
        progressPaint.strokeWidth = h.toFloat()
        halfHeight = h / 2f
    }

    /**
     * The default size is 360dp wide and twice the radius (10dp) high, and resolveSize adjusts it
     * to the parent's measure specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = dip2px(360f)
        val height = (radius * 2).toInt()
        val w =
            resolveSize(width, widthMeasureSpec)
        val h =
            resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // A round cap extends half the stroke width past each end of the line. With the ends inset
        // by radius, the caps stay inside the view when the height equals twice the radius.
        canvas.drawLine(radius, halfHeight, width - radius, halfHeight, backgroundPaint)
        // The fill starts at 0 rather than at radius, so its left cap reaches past the track's
        // start; SRC_ATOP limits the painting to pixels the track covers.
        canvas.drawLine(0f, halfHeight, (width - radius) * progress, halfHeight, progressPaint)
    }

    private fun getPaint(color: Int): Paint {
        return Paint().apply {
            this.color = color
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }
}
