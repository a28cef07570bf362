/*
 * Toggles template tag selection, keeping the selected tag names in the activity's list, and
 * updates the Next button.
 */
package com.jalvetec.kt.module.home.ui.label

import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding
import com.jalvetec.xlog.JalvetecLogger

internal class UserPreferenceActivityTemplateTagClickListener(private val activity: UserPreferenceActivity) : (KtHomeItemCommonUserPreferenceBinding, Int, UserLabelBean) -> Unit {
    override fun invoke(binding: KtHomeItemCommonUserPreferenceBinding, position: Int, data: UserLabelBean) {
        if (data.isSelected) {
            data.isSelected = false
            activity.mTemplateTags.remove(data.name)
        } else if (activity.mTemplateTags.size >= 6) {
            JalvetecLogger.i("超过上限了,不能再选了")
        } else {
            data.isSelected = true
            activity.mTemplateTags.add(data.name)
        }
        activity.mTemplateTagAdapter.notifyItemChanged(position)

        // Next is enabled only on step 3 with at least one tag.
        activity.layout.tvNext.isEnabled =
                activity.mStep == 3
                        && activity.mTemplateTags.isNotEmpty()
    }
}
