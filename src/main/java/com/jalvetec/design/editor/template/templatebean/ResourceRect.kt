/*
 * Integer box given by size and top-left corner, convertible to an Android Rect.
 */
package com.jalvetec.design.editor.template.templatebean

import android.graphics.Rect

data class ResourceRect(
    val height: Int,
    val width: Int,
    val x: Int,
    val y: Int
) {
    fun isEmpty(): Boolean {
        return height * width == 0
    }

    /**
     * Division truncates, so x=3 and width=5 give a centre of 5.
     */
    fun getCenterX(): Int = x + width / 2
    fun getCenterY(): Int = y + height / 2

    fun toRect(): Rect {
        return Rect(x, y, x + width, y + height)
    }


}
