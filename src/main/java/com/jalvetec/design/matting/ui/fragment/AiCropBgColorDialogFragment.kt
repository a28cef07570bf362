/*
 * A background colour dialog for AI crop that posts each chosen UiColor on the LiveEventBus
 * channel "ai_crop_bg_change". When it closes, it opens BgRecentColorsDialogFragment with the
 * current recent colour.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.design.matting.bean.UiColor
import android.content.DialogInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState

class AiCropBgColorDialogFragment : SelectColorDialogFragment() {
    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        // Subscribers of this channel receive every selection as it happens, not only the final
        // one.
        return SelectColorHelper(uiColorState, {
            LiveEventBus.get("ai_crop_bg_change", UiColor::class.java).post(it)
        }, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A destroyed fragment manager cannot take a new dialog, so the recent-colours dialog is
        // skipped then.
        if (!parentFragmentManager.isDestroyed) {
            BgRecentColorsDialogFragment().setArgs(RecentColorFragment.newAiCropBgStateBundle(mUiColorState.recentColor))
              .show(parentFragmentManager, "BgRecentColorsDialogFragment")
        }
    }
}
