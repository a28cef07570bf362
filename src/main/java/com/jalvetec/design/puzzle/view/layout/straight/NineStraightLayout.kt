/*
 * Builds the nine-piece straight grids from the position given at construction, running one branch
 * of split calls in onLayout after the defaults from NumStraightLayout.layout. Branches mix
 * crosses, single lines and equal cuts, and each call's index relies on the pieces made by the
 * earlier calls in the same branch.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class NineStraightLayout(position: Int) : NumStraightLayout() {
    private val mPosition = position
    override fun onLayout() {
        // No else branch here, so a position above 5 adds no splits.
        when (mPosition) {
            0 -> {
                // Uses the cutAreaEqualPart overload that takes two counts, as do the calls at
                // indices 1 and 0 in positions 3 and 4.
                cutAreaEqualPart(0, 2, 2)
            }
            1 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                cutAreaEqualPart(2, 4, VERTICAL)
                cutAreaEqualPart(1, 2, VERTICAL)
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            2 -> {
                // Two crosses in sequence: the second is placed at index 3, which counts the
                // pieces left by the first.
                addCross(0, 0.5f)
                addCross(3, 0.5f)
                addLine(0, HORIZONTAL, 0.5f)
                addLine(2, VERTICAL, 0.5f)
            }
            3 -> {
                addLine(0, HORIZONTAL, 0.5f)
                cutAreaEqualPart(1, 1, 2)
                cutAreaEqualPart(0, 2, VERTICAL)
                cutAreaEqualPart(1, 2, HORIZONTAL)

            }
            4 -> {
                addLine(0, VERTICAL, 0.5f)
                cutAreaEqualPart(1, 2, HORIZONTAL)
                cutAreaEqualPart(2, 2, VERTICAL)
                cutAreaEqualPart(0, 2, 1)

            }
            5 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                cutAreaEqualPart(2, 3, HORIZONTAL)
                cutAreaEqualPart(1, 2, HORIZONTAL)
                cutAreaEqualPart(0, 4, HORIZONTAL)
            }
        }
    }
}
