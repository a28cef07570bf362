/*
 * Builds the five-piece straight grids by running, in onLayout, the branch chosen by the position
 * given at construction. The default radian and padding from NumStraightLayout.layout are already
 * in place, and each call's index depends on the splits made before it in the same branch.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class FiveStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        when (mPosition) {
            0 -> {
                addLine(0, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
                cutAreaEqualPart(2, 3, VERTICAL)
            }
            1 -> {
                addLine(0, VERTICAL, 0.5f)
                cutAreaEqualPart(1, 2, HORIZONTAL)
                cutAreaEqualPart(0, 3, HORIZONTAL)
            }
            2 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                addLine(2, VERTICAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
            }
            3 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                addLine(2, HORIZONTAL, 0.5f)
                addLine(0, HORIZONTAL, 0.5f)
            }
            4 -> {
                // The cross here uses 2/3 instead of the 0.5 used in the other layouts, and the
                // next call splits index 2 at its midpoint.
                addCross(0, 2 / 3f)
                addLine(2, VERTICAL, 0.5f)
            }
            5 -> {
                addLine(0, HORIZONTAL, 2 / 3f)
                cutAreaEqualPart(1, 4, VERTICAL)
            }
            6 -> {
                // Hands all splitting for this position to cutSpiral, starting from index 0.
                cutSpiral(0)
            }
            else -> {
                // Any position other than 0–6 falls back to five equal parts from index 0.
                cutAreaEqualPart(0, 5, HORIZONTAL)
            }
        }
    }
}
