/*
 * Host callback that opens either a color picker or a color selector for a given color state.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.ui.utils.UiColorSelectorState

interface OnSelectColorActionCallback {
    fun gotoColorPick(uiColorState: UiColorSelectorState)
    fun gotoColorSelector(uiColorState: UiColorSelectorState)
}
