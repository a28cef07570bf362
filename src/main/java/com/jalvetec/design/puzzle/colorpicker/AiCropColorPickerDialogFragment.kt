/*
 * Eyedropper dialog variant that posts the picked colour on the "puzzle_bg_change" bus. On
 * dismissal, it hands back to the recent-colours dialog with the updated recent colour. It leaves
 * the base picker's magnifier and indicator hooks empty.
 */
package com.jalvetec.design.puzzle.colorpicker

import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import android.content.DialogInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.puzzle.colorpicker.utils.BgRecentColorsDialogFragment
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState

class AiCropColorPickerDialogFragment : ColorPickerDialogFragment() {
    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, {
            LiveEventBus.get<UiColor>("puzzle_bg_change")
                .post(it)
        }, null)
    }

    /**
     * Left empty, so this variant neither adds nor removes a magnifier dot and ignores the saved
     * gradient indicator.
     */
    override fun addColorMagnifierView(colorStr: String) {

    }

    override fun onRemoveColorMagnifierView(colorStr: String) {
    }

    override fun onSelectColorIndicatorSavedEvent(indicator: Int) {
    }

    /**
     * After a confirmed pick, the base click handler has already stored the picked colour in
     * recentColor, so the reopened list starts from it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (parentFragmentManager.isDestroyed) return
        BgRecentColorsDialogFragment()
            .setArgs(RecentColorFragment.newAiCropBgStateBundle(mUiColorState.recentColor))
            .show(parentFragmentManager, "BgRecentColorsDialogFragment")
    }
}
