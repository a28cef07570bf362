/*
 * Callback contract with two actions, each passed the current UiColorSelectorState.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.design.matting.helper.UiColorSelectorState

interface OnSelectColorActionCallback {
    fun gotoColorPick(uiColorState: UiColorSelectorState)
    fun gotoColorSelector(uiColorState: UiColorSelectorState)
}
