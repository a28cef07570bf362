/*
 * Base for the numbered straight layouts. layout() applies a default radian and padding, then
 * hands off to the subclass's onLayout for the splits and any per-index overrides. setOvalRadian
 * is a shared helper for branches that want a large radian.
 */
package com.jalvetec.design.puzzle.view.layout.straight

import com.jalvetec.design.puzzle.view.straight.StraightPuzzleLayout
import com.jalvetec.laihuapublic.ext.getDp2px

abstract class NumStraightLayout : StraightPuzzleLayout(){
    val DEFULT_RADIAN = getDp2px(8)
    val DEFULT_PADDING = getDp2px(5)


    /**
     * Defaults come first so onLayout can read getPadding() and replace the radian or paddings
     * afterwards.
     */
    override fun layout() {
        setRadian(DEFULT_RADIAN)
        setPadding(DEFULT_PADDING)
        onLayout()
    }

    abstract fun onLayout()

    fun setOvalRadian(){
        val radian = getDp2px(200)
        setRadian(radian)
    }
}
