/*
 * Turns color events from SelectColorDialogFragment into a plain Int callback through the helper
 * it builds.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState

open class ChangeBgSelectColorDialogFragment : SelectColorDialogFragment() {

    private var mOnColorValueChangeListener: ((Int) -> Unit)? = null

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        // A null pureColor is reported as -1.
        return SelectColorHelper(uiColorState, {
            mOnColorValueChangeListener?.invoke(it.pureColor ?:-1)
        }, null)
    }

    /**
     * Returns the base type, so only base-class methods can be chained after it.
     */
    fun setOnColorValueChangeListener(listener: ((Int) -> Unit)?):SelectColorDialogFragment {
      mOnColorValueChangeListener = listener
        return this
    }


}
