/*
 * Splits the frame into side-by-side columns whose widths follow sizeList, one column per Size.
 * onLayout rebuilds ratioList each time and turns it into vertical lines, each cutting the current
 * last piece.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import android.util.Size
import com.jalvetec.design.puzzle.view.Line.Direction.VERTICAL

class HorizontalJointLayout(private val sizeList: List<Size>) : NumStraightLayout() {

    /**
     * Left public and mutable. It holds one ratio per Size after each onLayout call.
     */
    var ratioList : MutableList<Float> = mutableListOf()

    override fun onLayout() {
        calculateLines()
    }

    private fun calculateLines(){
        // Clears the list so a repeated layout pass does not append a second set of ratios.
        ratioList.clear()
        // Each ratio is the item's width relative to the width still left from this item on
        sizeList.forEachIndexed { index, size ->
            val width = size.width
            // Example: widths 100, 200 and 100 give remaining widths 400, 300 and 100, so the
            // ratios are 0.25, about 0.667 and 1.0.
            val remainingWidth = (index until sizeList.size).sumOf { sizeList[it].width }
            val ratio = width.toFloat()/ remainingWidth.toFloat()
            ratioList.add(ratio)
        }
        ratioList.forEachIndexed { index, fl ->
            if (index != ratioList.size -1){
                addLine(index, VERTICAL, fl)
            }
        }
    }

}
