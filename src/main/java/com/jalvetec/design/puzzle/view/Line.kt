package com.jalvetec.design.puzzle.view

import android.graphics.PointF

/**
 * A straight dividing line of a puzzle layout, from its start point to its end point.
 */
interface Line {
    enum class Direction {
        /** a line across (it cuts an area into a top and a bottom part) */
        HORIZONTAL,
        /** a line down (it cuts an area into a left and a right part) */
        VERTICAL
    }

    fun direction(): Direction
    fun startPoint(): PointF
    fun endPoint(): PointF
}
