/*
 * Shows the recent-colour list for the AI crop background: the fragment registers itself as its
 * own select-colour action callback, so palette and picker taps open AI-crop dialogs seeded with
 * the current selector state's bundle. Colours chosen through the helper are posted on the
 * "ai_crop_bg_change" event bus channel. Before either dialog opens, the optional listener
 * receives true so the host can react first.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.design.matting.bean.UiColor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState

class AiCropRecentColorFragment : RecentColorFragment(), OnSelectColorActionCallback {
    // 调用方用于改变背景色选中状态的回调，此回调会在颜色选择按钮被点击时回调一次参数 needSelectBg=true
    var mColorPickSelectListener: ((needSelectBg:Boolean) -> Unit)? = null

    init {
        // Registering in init means the callback is in place before any view or click can reach
        // it.
        onSelectColorActionCallback = this
    }

    /**
     * Returns this so callers can create, configure and add the fragment in one chain.
     */
    fun setColorPickSelectListener(listener: ((needSelectBg:Boolean) -> Unit)?): AiCropRecentColorFragment {
        this.mColorPickSelectListener = listener
        return this
    }

    override fun gotoColorSelector(uiColorState: UiColorSelectorState) {
        mColorPickSelectListener?.invoke(true)
        this.activity?.let { AiCropBgColorDialogFragment().setArgs(uiColorState.newBundle()).show(it.supportFragmentManager, "javaClass") }
    }

    override fun gotoColorPick(uiColorState: UiColorSelectorState) {
        mColorPickSelectListener?.invoke(true)
        activity?.let { AiCropColorPickerDialogFragment().apply { arguments = uiColorState.newBundle() }.show(it) }
    }

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, { selectColor ->
            LiveEventBus.get("ai_crop_bg_change", UiColor::class.java).post(selectColor)
        }, null)
    }
}
