/*
 * Handles taps on industry items, selecting them through the activity.
 */
package com.jalvetec.kt.module.home.ui.label

import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding

internal class UserPreferenceActivityIndustryClickListener(private val activity: UserPreferenceActivity) : (KtHomeItemCommonUserPreferenceBinding, Int, UserLabelBean) -> Unit {
    override fun invoke(binding: KtHomeItemCommonUserPreferenceBinding, position: Int, data: UserLabelBean) {
        // Int.MIN_VALUE marks the custom "other" entry, which opens the input dialog
        if (data.id == Int.MIN_VALUE) {
            activity.mDialog.show()
            // While the custom entry still has its placeholder name, a tap only opens the dialog;
            // once renamed, a tap also selects it.
            if (data.name == "其他") return
        }
        activity.notifyIndustryAdapter(position, data)
    }
}
