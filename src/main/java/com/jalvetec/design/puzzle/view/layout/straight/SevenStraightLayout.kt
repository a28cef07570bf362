/*
 * Builds the seven-piece straight grids: the position given at construction chooses a branch of
 * cuts and lines that onLayout runs after NumStraightLayout.layout sets the defaults. Within a
 * branch, later indices refer to the pieces created by earlier calls, so reordering them changes
 * the result.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class SevenStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        // No else branch here, so a position above 5 adds no splits.
        when(mPosition){
            0 -> {
                cutAreaEqualPart(0,3,HORIZONTAL)
                cutAreaEqualPart(2,3,VERTICAL)
                cutAreaEqualPart(0,3,VERTICAL)
            }
            1 -> {
                cutAreaEqualPart(0,3,HORIZONTAL)
                addLine(2, VERTICAL, 0.5f)
                cutAreaEqualPart(1,3,VERTICAL)
                cutAreaEqualPart(0,2,VERTICAL)
            }
            2 -> {
                // This addCross overload takes two ratios, 1/3 and 2/3, where other calls pass
                // one.
                addCross(0, 1 / 3f, 2 / 3f)
                addLine(3, HORIZONTAL, 0.5f)
                addLine(2, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
            }
            3 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                cutAreaEqualPart(2, 3, HORIZONTAL)
                cutAreaEqualPart(0,3,HORIZONTAL)

            }
            4 -> {
                // Same two-ratio cross as position 2, with 2/3 for both ratios.
                addCross(0, 2 / 3f, 2 / 3f)
                addLine(2, VERTICAL, 0.5f)
                addLine(1, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
            }
            5 -> {
                // One line at 1/3 and a three-part cut at index 1 come first. The last three lines
                // then split indices 3, 1 and 0 at their midpoints.
                addLine(0, HORIZONTAL, 1 / 3f)
                cutAreaEqualPart(1, 3, VERTICAL)
                addLine(3, HORIZONTAL, 0.5f)
                addLine(1, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
            }
        }
    }
}
