/*
 * Holds one child view for each page, each with a rounded-rectangle background, in a centred row.
 * initView rebuilds the children for a page count, and setCurrent gives each child a new drawable
 * so that the current page's mark is longer and in the focus colour.
 */
package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The page marks of a banner: one small rectangle a page, the current one in focusColor, the
 * others in normalColor.
 */
class ColorRectHintView(context: Context, private val focusColor: Int, private val normalColor: Int) :
    LinearLayout(context), HintView {

    private val density = context.resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun mark(color: Int, focused: Boolean): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 2 * density
        // When both colours are the same, only the alpha sets the other marks apart: 110 of 255
        // for them and full for the current one.
        alpha = if (focused || focusColor != normalColor) 255 else 110
        // The current mark is 12dp wide and the others 6dp, all 3dp tall. At density 2 that is
        // 24x6 px and 12x6 px.
        setSize(((if (focused) 12 else 6) * density).toInt(), (3 * density).toInt())
    }

    override fun initView(length: Int, current: Int) {
        removeAllViews()
        for (i in 0 until length) {
            val v = View(context)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.setMargins((3 * density).toInt(), 0, (3 * density).toInt(), 0)
            v.layoutParams = lp
            v.background = mark(if (i == current) focusColor else normalColor, i == current)
            addView(v)
        }
    }

    override fun setCurrent(current: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = mark(if (i == current) focusColor else normalColor, i == current)
        }
    }
}
