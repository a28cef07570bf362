/*
 * Builds the four-piece straight grids from the position given at construction. Positions 3 and 7
 * go beyond lines and cuts: they set per-index radians, or per-index paddings followed by the oval
 * radian. These run after the splits in their branch, so the indices they use are the ones those
 * splits produced.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.Line.Direction.HORIZONTAL
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL
import com.jalvetec.laihuapublic.ext.getDp2px

class FourStraightLayout(private val mPosition: Int) : NumStraightLayout() {
    override fun onLayout() {
        when (mPosition) {
            0 -> {
                addCross(0, 0.5f)
            }
            1 -> {
                cutAreaEqualPart(0, 3, VERTICAL)
                addLine(1, HORIZONTAL, 0.5f)
            }
            2 -> {
                addLine(0, HORIZONTAL, 0.5f)
                cutAreaEqualPart(1, 3, VERTICAL)
            }
            3 -> {
                addLine(0, HORIZONTAL, 0.5f)
                addLine(0, VERTICAL, 1 / 3f)
                addLine(2, VERTICAL, 2 / 3f)
                // Re-applies the current radian, which layout() has just set to DEFULT_RADIAN.
                // Indices 0 and 3 are then overridden to getDp2px(200).
                setRadian(getRadian())
                setRadian(0, getDp2px(200))
                setRadian(3, getDp2px(200))
            }
            4 -> {
                cutAreaEqualPart(0, 3, HORIZONTAL)
                addLine(1, VERTICAL, 0.5f)
            }
            5 -> {
                addLine(0, VERTICAL, 0.5f)
                cutAreaEqualPart(0, 3, HORIZONTAL)
            }
            6 -> {
                cutAreaEqualPart(0, 4, HORIZONTAL)
            }
            7 -> {
                addCross(0, 0.5f)
                // Example: for a 1000 × 1000 view, padding = 57, padding2 = 168 and padding3 =
                // 28.5. Each quadrant gets padding2 on its second or fourth side, and 57 or 28.5
                // on the first and third sides, mirrored between the two columns.
                val padding = width() * 0.057f
                val padding2 = height() * 0.168f
                val padding3 = padding / 2
                setArePadding(0, padding, padding2, padding3, padding3)
                setArePadding(1, padding3, padding2, padding, padding3)
                setArePadding(2, padding, padding3, padding3, padding2)
                setArePadding(3, padding3, padding3, padding, padding2)
                // Called after the paddings, and replaces the default radian with the
                // getDp2px(200) value for the whole layout.
                setOvalRadian()
            }
        }
    }
}
