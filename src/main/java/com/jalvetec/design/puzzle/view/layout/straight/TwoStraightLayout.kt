/*
 * Splits the puzzle into two areas with one line at the middle. For styles 1 to 4 it also gives
 * each half its own padding, taken as fractions of the layout's width or height, and styles 3 and
 * 4 also call setOvalRadian. The position picks the style each time onLayout runs, and any other
 * position adds no line here.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line

/**
 * Two picture puzzle layout
 * 2个图片的拼图布局
 */
class TwoStraightLayout(val position: Int) : NumStraightLayout() {

    override fun onLayout() {
        when (position) {
            0 -> {
                addLine(0, Line.Direction.VERTICAL, 0.5f)
            }
            1 -> {
                addLine(0, Line.Direction.VERTICAL, 0.5f)
                // The value comes from the current height, so a height of 1000 gives 310. The same
                // value is passed on opposite sides for area 0 and area 1, so their paddings
                // mirror each other.
                val topHeight = 0.31f * height()
                setArePadding(0, getPadding(), getPadding(), getPadding(), topHeight)
                setArePadding(1, getPadding(), topHeight, getPadding(), getPadding())
            }
            2 -> {
                addLine(0, Line.Direction.HORIZONTAL, 0.5f)
                val leftWidth = 0.31f * width()
                setArePadding(0, leftWidth, getPadding(), getPadding(), getPadding())
                setArePadding(1, getPadding(), getPadding(), leftWidth, getPadding())
            }
            3 -> {
                addLine(0, Line.Direction.HORIZONTAL, 0.5f)
                val leftWidth = 0.41f * width()
                val leftHeight = 0.116f * height()
                // Areas 0 and 1 receive the same three fractions in swapped places, so the two
                // halves are inset as mirror images.
                val rightWidth = 0.10f * width()
                setArePadding(0, leftWidth, leftHeight, rightWidth, getPadding())
                setArePadding(1, rightWidth, getPadding(), leftWidth, leftHeight)
                setOvalRadian()
            }

            4 -> {
                addLine(0, Line.Direction.HORIZONTAL, 0.5f)
                val leftWidth = 0.10f * width()
                val leftHeight = 0.41f * width()
                val rightWidth = 0.23f * width()
                val rightHeight = 0.116f * height()
                setArePadding(0, leftWidth, rightHeight, leftHeight, getPadding())
                setArePadding(1, rightWidth, getPadding(), leftWidth, rightHeight)
                setOvalRadian()
            }
            else -> {
            }
        }
    }
}
