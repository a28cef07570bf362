/*
 * Open select-colour dialog that forwards each colour from its helper to an optional int listener.
 * The listener is set through a setter that returns the dialog for chaining.
 */
package com.jalvetec.design.puzzle.colorpicker

import android.graphics.Color
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState

open class ChangeBgSelectColorDialogFragment : SelectColorDialogFragment() {
    private var mOnColorValueChangeListener: ((color: Int) -> Unit)? = null

    fun setOnColorValueChangeListener(listener: ((color: Int) -> Unit)?): SelectColorDialogFragment {
        mOnColorValueChangeListener = listener
        return this
    }

    override fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper {
        return SelectColorHelper(uiColorState, {
            // A null pure colour is reported to the listener as white.
            mOnColorValueChangeListener?.invoke(
                it.pureColor ?: Color.WHITE
            )
        }, null)
    }
}
