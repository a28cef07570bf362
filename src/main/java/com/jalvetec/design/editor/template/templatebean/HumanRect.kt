/*
 * Holds an integer box as top-left corner plus size, offering its center and an Android Rect.
 */
package com.jalvetec.design.editor.template.templatebean

import android.graphics.Rect

data class HumanRect(
    val x: Int,
    val y: Int,
    val height: Int,
    val width: Int
) {
    /**
     * Integer division rounds down: x=10, width=5 gives 12.
     */
    fun getCenterX(): Int {
        return x + width / 2
    }

    fun getCenterY(): Int {
        return y + height / 2
    }

    fun toRect(): Rect {
        val left = x
        val top = y
        val right = left + width
        val bottom = top + height
        return Rect(left, top, right, bottom)
    }
}
