package com.jalvetec.design.puzzle.colorpicker

import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState

/**
 * 颜色选择回调
 */
interface OnSelectColorActionCallback {
    /**
     * 前往颜色选择界面
     */
    fun gotoColorSelector(uiColorState: UiColorSelectorState)

    /**
     * 前往颜色吸取界面
     */
    fun gotoColorPick(uiColorState: UiColorSelectorState)
}
