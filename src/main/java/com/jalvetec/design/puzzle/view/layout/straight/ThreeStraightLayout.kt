/*
 * Builds the three-piece straight grids from the position given at construction. Positions 5–7
 * follow the splits with per-index paddings taken as fractions of width() or height(), and
 * position 7 then applies the oval radian. Padding calls use indices produced by the splits above
 * them, so they must stay after those splits.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class ThreeStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        when (mPosition) {
            0 -> {
                addLine(0, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 0.5f)
            }
            1 -> {
                addLine(0, VERTICAL, 0.5f)
                addLine(1, HORIZONTAL, 0.5f)
            }
            2 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
            }
            3 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
            }
            4 -> {
                addLine(0, HORIZONTAL, 0.5f)
                addLine(1, VERTICAL, 0.5f)
            }
            5 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                // Example: width 1000 gives 64, 435 and 250. Index 0 gets 64 and 435 on its second
                // and fourth sides, index 2 gets the mirror, and index 1 gets 250 on both. Each
                // pair sums to about half the width.
                val padding1 = width() * 0.064f
                val padding2 = width() * 0.435f
                val padding3 = width() * 0.25f
                setArePadding(0, getPadding(), padding1, getPadding(), padding2)
                setArePadding(1, getPadding(), padding3, getPadding(), padding3)
                setArePadding(2, getPadding(), padding2, getPadding(), padding1)
            }
            6 -> {
                // Uses the same width-based values as position 5, applied to the first and third
                // sides instead of the second and fourth.
                cutAreaEqualPart(0, 3, HORIZONTAL)
                val padding2 = width() * 0.435f
                val padding1 = width() * 0.064f
                val padding3 = width() * 0.25f
                setArePadding(0, padding2, getPadding(), padding1, getPadding())
                setArePadding(1, padding3, getPadding(), padding3, getPadding())
                setArePadding(2, padding1, getPadding(), padding2, getPadding())
            }
            7 -> {
                addLine(0, HORIZONTAL, 0.5f)
                addLine(1, VERTICAL, 0.5f)

                // Index 0 gets 0.3 × width on its first and third sides and 0.182 × height on its
                // second side. Example for width 1000: padding3 = 50 and padding4 = 25.
                val padding1 = width() * 0.3f
                val padding2 = height() * 0.182f
                setArePadding(0, padding1, padding2, padding1, getPadding())
                val padding3 = width() * 0.05f
                val padding4 = padding3/2
                // Indices 1 and 2 mirror padding3 and padding4 across their first and third sides,
                // and both take padding2 on the fourth side.
                setArePadding(1, padding3, getPadding(), padding4, padding2)
                setArePadding(2, padding4, getPadding(), padding3, padding2)
                // Called after the paddings, and replaces the default radian for the whole layout.
                setOvalRadian()
            }
            else -> {
                // The fallback repeats position 2's three equal parts.
                cutAreaEqualPart(0, 3, VERTICAL)
            }
        }
    }
}
