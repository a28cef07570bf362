/*
 * Reacts to selection-state changes by showing the given text in the title bar's right text view
 * and passing the edit-mode flag to the activity's bottom operation popup.
 */
package com.jalvetec.design.mydesign.ui.recycler

import com.jalvetec.design.mydesign.databinding.DActivityRecycleBinBinding

class RecycleBinActivitySelectStateListener(activity: RecycleBinActivity) : (String, Boolean) -> Unit{

    private val activity = activity

    override fun invoke(operateTxt: String, isEditMode: Boolean) {
        // mTvRight is nullable, so the text is set only when that view exists.
        activity.binding.titleBar.mTvRight?.text = operateTxt
        activity.showBottomOperatePop(isEditMode)
    }
}
