/*
 * Builds the eight-piece straight grids: the position given at construction picks one fixed
 * sequence of split calls, which onLayout runs after NumStraightLayout.layout has applied the
 * default radian and padding. Each call's first argument is an index, so the order of calls within
 * a branch matters: a later index counts the pieces made by the calls before it. Most branches mix
 * addCross, addLine and cutAreaEqualPart with ratios and counts written inline.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class EightStraightLayout(position: Int) : NumStraightLayout() {
    private val mPosition = position
    override fun onLayout() {
        // No else branch here, so a position above 5 adds no splits and the layout keeps only the
        // defaults set in layout().
        when (mPosition) {
            0 -> {
                addCross(0, 0.5f)
                addLine(3, HORIZONTAL, 0.5f)
                addLine(2, VERTICAL, 0.5f)
                addLine(1, VERTICAL, 0.5f)
                addLine(0, HORIZONTAL, 0.5f)
            }
            1 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                cutAreaEqualPart(2, 3, VERTICAL)
                cutAreaEqualPart(1, 2, VERTICAL)
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            2 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                cutAreaEqualPart(2, 2, VERTICAL)
                cutAreaEqualPart(1, 4, VERTICAL)
                cutAreaEqualPart(0, 2, VERTICAL)
            }
            3 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                cutAreaEqualPart(2, 2, HORIZONTAL)
                cutAreaEqualPart(1, 4, HORIZONTAL)
                cutAreaEqualPart(0, 2, HORIZONTAL)
            }
            4 -> {
                cutAreaEqualPart(0, 2, VERTICAL)
                addLine(1, HORIZONTAL, 0.25f)
                addLine(2, HORIZONTAL, 0.5f)
                addLine(1, VERTICAL, 0.5f)
                addLine(0, HORIZONTAL, 0.75f)
                addLine(5, VERTICAL, 0.5f)
                addLine(0, HORIZONTAL, 0.5f)
            }
            5 -> {
                addLine(0, HORIZONTAL, 1 / 3f)
                // Uses the cutAreaEqualPart overload that takes two counts instead of a direction,
                // unlike the other calls in this class.
                cutAreaEqualPart(1, 1, 2)
                cutAreaEqualPart(0, 2, VERTICAL)

            }
        }
    }
}
