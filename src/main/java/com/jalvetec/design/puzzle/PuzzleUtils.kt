package com.jalvetec.design.puzzle

import com.jalvetec.design.puzzle.bean.PuzzleInfo
import com.jalvetec.design.puzzle.view.PuzzleLayout
import com.jalvetec.design.puzzle.view.layout.straight.StraightLayoutCreator

object PuzzleUtils {
    /** How many layouts (positions) the layout classes of 1 to 9 pictures lay out. */
    private val LAYOUT_COUNTS = intArrayOf(6, 5, 8, 8, 7, 9, 6, 6, 6)

    /** The layout of this many pictures at this position of the template list. */
    fun getPuzzleLayout(pieceCount: Int, position: Int): PuzzleLayout = StraightLayoutCreator.getLayout(pieceCount, position)

    /** The template list of this many pictures: one entry a layout, in the order of their positions, each with its number's picture. */
    fun getTemplateList(pieceCount: Int): List<PuzzleInfo> {
        val count = LAYOUT_COUNTS.getOrElse(pieceCount - 1) { LAYOUT_COUNTS[0] }
        return List(count) { PuzzleInfo(id = "$pieceCount-$it", numOfImage = pieceCount, sort = it, thumbnailUrl = "files/design/puzzle/${it + 1}.png") }
    }
}
