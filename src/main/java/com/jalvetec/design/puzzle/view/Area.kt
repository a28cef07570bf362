package com.jalvetec.design.puzzle.view

import android.graphics.RectF

/**
 * One area of a puzzle layout: the place of one picture.
 */
interface Area {
    /** The area's bounds in the layout, its paddings taken off. */
    fun getAreaRect(): RectF

    /** The corner radian of this area alone, or null for the layout's. */
    fun getRadian(): Float? = null
}
