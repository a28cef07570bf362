package com.jalvetec.framework.utils.function

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The older form of ext.RoundDrawable, as the older screens call it: a rectangle filled with
 * [normalColor], corners rounded by [radius] px, optional stroke; build() makes the drawable.
 */
class RoundDrawable(
    private val radius: Float = 0f,
    private val normalColor: Int = Color.WHITE,
    private val strokeWidth: Float = 0f,
    private val strokeColor: Int = 0
) {
    constructor(radius: Int, normalColor: Int) : this(radius.toFloat(), normalColor)

    fun build(): GradientDrawable =
        com.jalvetec.framework.utils.ext.RoundDrawable(radius, normalColor, strokeWidth, strokeColor).build()
}
