/*
 * Select-colour dialog variant whose helper posts colours on the "puzzle_bg_change" LiveEventBus
 * channel. After dismissal, it reopens the recent-colours dialog, seeded with the current recent
 * colour.
 */
package com.jalvetec.design.puzzle.colorpicker

import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import android.content.DialogInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.puzzle.colorpicker.utils.BgRecentColorsDialogFragment
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState

class AiCropBgColorDialogFragment : SelectColorDialogFragment() {
    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, {
            LiveEventBus.get<UiColor>("puzzle_bg_change")
                .post(it)
        }, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is reopened once the parent manager is destroyed, because showing a dialog
        // through it would fail.
        if (parentFragmentManager.isDestroyed) return
        BgRecentColorsDialogFragment()
            .setArgs(RecentColorFragment.newAiCropBgStateBundle(mUiColorState.recentColor))
            .show(parentFragmentManager, "BgRecentColorsDialogFragment")
    }
}
