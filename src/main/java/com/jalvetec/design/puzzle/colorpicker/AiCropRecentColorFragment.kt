/*
 * Recent-colour list that registers itself as its own action callback. Choosing the selector or
 * the eyedropper therefore opens the AI-crop dialog variants. Colours chosen from the list are
 * posted on the "puzzle_bg_change" bus. An optional listener receives true just before either
 * dialog is requested.
 */
package com.jalvetec.design.puzzle.colorpicker

import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState

class AiCropRecentColorFragment : RecentColorFragment(), OnSelectColorActionCallback {
    var mColorPickSelectListener: ((Boolean) -> Unit)? = null

    init {
        // Set in init so the callback is in place before any lifecycle method of the base fragment
        // runs.
        onSelectColorActionCallback = this
    }

    fun setColorPickSelectListener(listener: ((Boolean) -> Unit)?): AiCropRecentColorFragment {
        mColorPickSelectListener = listener
        return this
    }

    override fun gotoColorSelector(uiColorState: UiColorSelectorState) {
        mColorPickSelectListener?.invoke(true)
        // Nothing opens when the fragment has no activity, though the listener has already been
        // told true.
        activity?.let {
            AiCropBgColorDialogFragment().setArgs(uiColorState.newBundle()).show(
                it.supportFragmentManager, "javaClass"
            )
        }
    }

    override fun gotoColorPick(uiColorState: UiColorSelectorState) {
        mColorPickSelectListener?.invoke(true)
        activity?.let {
            AiCropColorPickerDialogFragment().apply { arguments = uiColorState.newBundle() }.show(it)
        }
    }

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, {
            LiveEventBus.get<UiColor>("puzzle_bg_change")
                .post(it)
        }, null)
    }
}
