package com.jalvetec.design.puzzle

import com.jalvetec.design.puzzle.view.PuzzleLayout
import com.jalvetec.design.puzzle.view.layout.straight.StraightLayoutCreator

object PuzzleUtils {
    /** The layout of this many pictures at this position of the template list. */
    fun getPuzzleLayout(pieceCount: Int, position: Int): PuzzleLayout = StraightLayoutCreator.getLayout(pieceCount, position)
}
