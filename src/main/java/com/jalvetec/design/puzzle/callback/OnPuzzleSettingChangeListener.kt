/*
 * Contract through which puzzle setting changes, such as template, long-joint layout, transparency
 * and background, are reported to whoever implements it.
 */
package com.jalvetec.design.puzzle.callback

import com.jalvetec.design.puzzle.bean.BackgroundInfo

interface OnPuzzleSettingChangeListener {
    fun replaceTemplate(pieceCount: Int, position: Int)

    fun replaceTemplate(jsonStr: String)

    fun replaceLongJoint(position: Int)

    fun onAlphaChanged(alpha: Int)

    fun onBackgroundChanged(bg: BackgroundInfo)

    fun onSelectBackgroundColor()
}
