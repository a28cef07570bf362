/*
 * Text color from a string when set, otherwise from a fractional alpha plus channel integers.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.Color

data class TextColor(val a: Float, val b: Int, val g: Int, val r: Int, var colorString: String? = null) {
    fun getColor(): Int {
        val colorString = colorString
        return if (colorString != null) {
            Color.parseColor(colorString)
        } else {
            // Alpha 0.5 becomes 127 after truncation.
            Color.argb((a * 255).toInt(), r, g, b)
        }
    }
}
