/*
 * Color picker tied to the design canvas. Its base-class hooks are forwarded to the view model
 * shared with the host activity. These hooks build the selection helper, add and remove color
 * magnifier views, and save the chosen indicator.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CanvasColorPickerDialogFragment : ColorPickerDialogFragment(){
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    /**
     * A new helper is built on each call, tied to the given UI state and the shared canvas model.
     */
    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper = SelectColorHelper(uiColorState,canvasVm)

    override fun addColorMagnifierView(colorStr: String) = canvasVm.addColorMagnifierView(colorStr)

    override fun onSelectColorIndicatorSavedEvent(indicator: Int) {
        canvasVm.selectColorIndicatorSavedEvent.value = indicator
    }

    override fun onRemoveColorMagnifierView(colorStr: String) {
        canvasVm.removeColorMagnifierView(colorStr)
    }


}
