/*
 * Builds the six-piece straight grids from the position given at construction, running one branch
 * of addLine, addCross and cutAreaEqualPart calls in onLayout after NumStraightLayout.layout sets
 * the default radian and padding. Indices in later calls refer to the pieces made by earlier ones,
 * so both the order and the indices have to change together.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class SixStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        when (mPosition) {
            0 -> {
                addLine(0, HORIZONTAL, 0.5f)
                cutAreaEqualPart(1, 3, VERTICAL)
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            1 -> {
                addLine(0, VERTICAL, 0.5f)
                cutAreaEqualPart(1, 3, HORIZONTAL)
                cutAreaEqualPart(0, 3, HORIZONTAL)
            }
            2 -> {
                addLine(0, HORIZONTAL, 0.5f)
                // Splits index 1 at 1/3, then index 0 at 2/3. The index order within this branch
                // decides which of the two halves gets which ratio.
                addLine(1, VERTICAL, 1 / 3f)
                addLine(0, VERTICAL, 2 / 3f)
                addLine(1, HORIZONTAL, 0.5f)
                addLine(3, HORIZONTAL, 0.5f)
            }
            3 -> {
                // The cross uses 2/3, and the next two calls split indices 1 and 3 at their
                // midpoints.
                addCross(0,2/3f)
                addLine(1, HORIZONTAL, 0.5f)
                addLine(3, VERTICAL, 0.5f)
            }
            4 -> {
                cutAreaEqualPart(0,3, HORIZONTAL)
                cutAreaEqualPart(2,3, VERTICAL)
                cutAreaEqualPart(1,2, VERTICAL)
            }
            5 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                cutAreaEqualPart(1, 2, VERTICAL)
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            6 -> {
                // Starts from a line at 2/3, cuts index 1 into three parts, then halves indices 0
                // and 1.
                addLine(0,HORIZONTAL, 2/3f)
                cutAreaEqualPart(1, 3, VERTICAL)
                addLine(0, VERTICAL, 0.5f)
                addLine(1, HORIZONTAL, 0.5f)
            }
            7 -> {
                addLine(0,VERTICAL, 1/3f)
                addLine(1,HORIZONTAL, 0.5f)
                addLine(2,VERTICAL, 0.5f)
                cutAreaEqualPart(0,3,HORIZONTAL)
            }
            8 -> {
                // A cross at 0.5 followed by single lines at indices 3 and 4.
                addCross(0,0.5f)
                addLine(3,HORIZONTAL, 0.5f)
                addLine(4,VERTICAL, 0.5f)
            }
            else -> {
                addLine(0, HORIZONTAL, 0.5f)
                cutAreaEqualPart(1, 3, VERTICAL)
                cutAreaEqualPart(0, 3, VERTICAL)
            }
        }
    }
}
