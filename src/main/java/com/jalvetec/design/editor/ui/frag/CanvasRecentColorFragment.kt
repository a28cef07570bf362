/*
 * Lets the recent-color list drive the design canvas. It registers itself as its own select-color
 * callback and turns requests for the color selector or the color picker into dialog events on the
 * activity-shared DesignCanvasViewModel. Any helper it creates is bound to that same view model.
 */
package com.jalvetec.design.editor.ui.frag

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.utils.BundleUtil
import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

class CanvasRecentColorFragment: RecentColorFragment(), OnSelectColorActionCallback {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * Assigned during construction, so the callback is already set before any lifecycle method of
     * the fragment runs.
     */
    init {
        onSelectColorActionCallback = this
    }
    
    override fun gotoColorSelector(uiColorState: UiColorSelectorState) {
        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_SELECT_COLOR, BundleUtil.buildColorSelectorState(uiColorState))
    }

    override fun gotoColorPick(uiColorState: UiColorSelectorState) {
        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_COLOR_PICKER, BundleUtil.buildColorSelectorState(uiColorState))
    }

    /**
     * The helper gets the shared canvas view model, so choices made through it act on the same
     * canvas state that the dialog events target.
     */
    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, canvasVm)
    }
}
