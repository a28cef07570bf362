/*
 * Specializes the color selection dialog for the canvas: both the helper it builds and the
 * saved-indicator events it emits go to the shared canvas view model.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CanvasSelectColorDialogFragment : SelectColorDialogFragment() {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, canvasVm)
    }

    override fun onSelectColorIndicatorSavedEvent(indicator: Int) {
        // The indicator is published through the shared model rather than kept in this dialog.
        canvasVm.selectColorIndicatorSavedEvent.value = indicator
    }
}
