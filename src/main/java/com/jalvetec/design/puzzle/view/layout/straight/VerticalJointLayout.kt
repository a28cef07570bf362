/*
 * Stacks the given sizes as rows. Each row's height becomes a split ratio over the height still
 * left, and one horizontal line is added per row except the last, so an empty or single-size list
 * adds no line.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import android.util.Size
import com.jalvetec.design.puzzle.view.Line

class VerticalJointLayout(private val sizeList: List<Size>) : NumStraightLayout() {

    private var ratioList: MutableList<Float> = ArrayList()

    override fun onLayout() {
        calculateLines()
    }

    private fun calculateLines() {
        ratioList.clear()
        val rawHeightList = sizeList.map {
            it.height
        }
        sizeList.forEachIndexed { index, size ->
            // Height of this row relative to the total height of this and all following rows
            var remainHeight = 0f
            for (j in index until sizeList.size) {
                remainHeight += sizeList[j].height
            }
            // Heights 100, 200 and 300 give ratios of 100/600, 200/500 and 300/300, which is 1.
            // The last ratio never becomes a line.
            val rowPercent = size.height / remainHeight
            ratioList.add(rowPercent)
        }
        ratioList.forEachIndexed { i, ratio ->
            if (i != ratioList.size - 1) {
                addLine(i, Line.Direction.HORIZONTAL, ratio)
            }
        }
    }
}
