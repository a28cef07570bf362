/*
 * Draws its dots on its own canvas and holds no child views. initView stores the page count and
 * asks for a new measure, and setCurrent stores the page and asks for a redraw.
 */
package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The page dots of a banner, centred in a row: the current page's dot white, the others half
 * white. A looping pager's raw position is taken modulo the page count.
 */
class DotBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), HintView {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val gap = 6 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var length = 0
    private var current = 0

    override fun initView(length: Int, current: Int) {
        this.length = length
        setCurrent(current)
        requestLayout()
    }

    override fun setCurrent(current: Int) {
        // With 4 pages, a raw position of 4998 becomes 2. With no pages the current dot stays 0.
        this.current = if (length == 0) 0 else current % length
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is one diameter per dot plus one gap between neighbours: 3 dots with a 3dp
        // radius and a 6dp gap give 18 + 12 = 30dp before padding. The height leaves one gap above
        // a dot and one below it.
        val w = (length * 2 * radius + (length - 1).coerceAtLeast(0) * gap + paddingLeft + paddingRight).toInt()
        val h = (2 * radius + 2 * gap + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One page or none draws no dots, even though space was still measured for them.
        if (length <= 1) return
        val total = length * 2 * radius + (length - 1) * gap
        // x starts at the centre of the first dot so that the row is centred: a width of 100 and a
        // total of 30 give 35 + 3 = 38.
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until length) {
            paint.color = if (i == current) Color.WHITE else Color.argb(0x80, 0xFF, 0xFF, 0xFF)
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
