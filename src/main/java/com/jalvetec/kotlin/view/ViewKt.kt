package com.jalvetec.kotlin.view

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Shows the view, or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    val visibility = if (visible) View.VISIBLE else View.GONE
    if (this.visibility != visibility) this.visibility = visibility
}

/** Gives the view a plain rectangle background filled with [solidColor] and a [strokeWidth] px border. */
fun View.rect(solidColor: Int, strokeWidth: Int = 0, strokeColor: Int = 0) {
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(solidColor)
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }
}
