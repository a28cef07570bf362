/*
 * Builds the single-piece layouts and a few simple splits, chosen by the position given at
 * construction. Positions 0 and 1 keep one piece but inset it with padding derived from the view
 * size.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL
import com.jalvetec.laihuapublic.ext.getDp2px

class OneStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        when (mPosition) {
            0 -> {
                // Only the second and fourth padding values change. Example: height 1000 gives 210
                // on each of those sides, while the others keep getPadding().
                val padding = height() * 0.21f
                setArePadding(0, getPadding(), padding, getPadding(), padding)
            }
            1 -> {
                // Example: a 1000 tall, 600 wide view gives 200, added to the default on the
                // second and fourth sides. If width exceeds height, this value is negative.
                val padding = (height() - width()) / 2
                setArePadding(0, getPadding(), getPadding() + padding, getPadding(), getPadding() + padding)
                setRadian(getDp2px(200))
            }
            2 -> {
                addLine(0, HORIZONTAL, 0.5f)
            }
            3 -> {
                addLine(0, VERTICAL, 0.5f)
            }
            4 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            5 -> {
                addCross(0,0.5f)
            }
            else -> {
                // The fallback repeats position 2's single line at 0.5.
                addLine(0, HORIZONTAL, 0.5f)
            }
        }
    }

}
