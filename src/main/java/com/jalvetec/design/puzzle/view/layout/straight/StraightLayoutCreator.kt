/*
 * Maps a piece count and position to a concrete layout class. getLayoutListByCount builds a list
 * with one layout per position for a given count.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.PuzzleLayout

class StraightLayoutCreator {
    companion object {
        /**
         * Counts 1–9 select the matching class, and any other count falls back to
         * OneStraightLayout with the same position. The position is passed on unchecked.
         */
        fun getLayout(pieceCount: Int, position: Int): PuzzleLayout {
            return when (pieceCount) {
                1 -> OneStraightLayout(position)
                2 -> TwoStraightLayout(position)
                3 -> ThreeStraightLayout(position)
                4 -> FourStraightLayout(position)
                5 -> FiveStraightLayout(position)
                6 -> SixStraightLayout(position)
                7 -> SevenStraightLayout(position)
                8 -> EightStraightLayout(position)
                9 -> NineStraightLayout(position)
                else -> OneStraightLayout(position)
            }
        }

        fun getLayoutListByCount(layoutCount: Int): MutableList<PuzzleLayout> {
            val datas: MutableList<PuzzleLayout> =  mutableListOf<PuzzleLayout>()
            // The range 0..layoutCount includes both ends. Count 3 therefore yields four
            // ThreeStraightLayouts for positions 0–3, while any count other than 1, 2 or 3 yields
            // an empty list.
            for ( i in 0..layoutCount) {
                when (layoutCount) {
                    1 -> datas.add(OneStraightLayout(i))
                    2 -> datas.add(TwoStraightLayout(i))
                    3 -> datas.add(ThreeStraightLayout(i))
                }
            }
            return datas
        }
    }
}
