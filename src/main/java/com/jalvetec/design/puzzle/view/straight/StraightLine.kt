/*
 * Defines a dividing line by two fixed points, which the puzzle layout cuts areas with.
 */
package com.jalvetec.design.puzzle.view.straight

import android.graphics.PointF
import com.jalvetec.design.puzzle.view.Line

/**
 * A horizontal or vertical line between two points.
 */
class StraightLine(private val start: PointF, private val end: PointF) : Line {
    /**
     * Only equal y values make a line HORIZONTAL; every other pair of points, sloped ones too,
     * counts as VERTICAL.
     */
    override fun direction() = if (start.y == end.y) Line.Direction.HORIZONTAL else Line.Direction.VERTICAL
    override fun startPoint() = start
    override fun endPoint() = end
}
