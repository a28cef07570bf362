/*
 * A colour picker for AI crop that posts picked colours on the same "ai_crop_bg_change" channel as
 * the background colour dialog. It hands magnifier add and remove requests to the
 * AiCropEditViewModel shared with the host activity. It ignores indicator-saved events. When it
 * closes, it reopens the recent-colours dialog.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.design.matting.bean.UiColor
import android.content.DialogInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState
import com.jalvetec.design.matting.viewmodel.AiCropEditViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AiCropColorPickerDialogFragment : ColorPickerDialogFragment() {
    /**
     * sharedViewModel gives the activity-scoped instance, so magnifier changes reach the screen
     * that owns the image.
     */
    private val aiCropVm: AiCropEditViewModel by sharedViewModel()

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, {
            LiveEventBus.get("ai_crop_bg_change", UiColor::class.java).post(it)
        }, null)
    }

    /**
     * Left empty, so saved indicator positions have no effect in this variant.
     */
    override fun onSelectColorIndicatorSavedEvent(indicator: Int) {
    }

    override fun addColorMagnifierView(colorStr: String) {
        aiCropVm.addColorMagnifierView(colorStr)
    }

    override fun onRemoveColorMagnifierView(colorStr: String) {
        aiCropVm.removeColorMagnifierView(colorStr)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Same rule as in AiCropBgColorDialogFragment: after a dismiss the recent-colours dialog
        // opens, unless the manager is already destroyed.
        if (!parentFragmentManager.isDestroyed) {
            BgRecentColorsDialogFragment().setArgs(RecentColorFragment.newAiCropBgStateBundle(mUiColorState.recentColor))
              .show(parentFragmentManager, "BgRecentColorsDialogFragment")
        }
    }
}
