/*
 * Draws one template tag row from its bean; selection state itself is changed by the template tag
 * click listener.
 */
package com.jalvetec.kt.module.home.ui.label

import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding

/**
 * Binds name and selection marker of a template tag item.
 */
internal object UserPreferenceActivityTemplateTagBinder : (KtHomeItemCommonUserPreferenceBinding, Int, UserLabelBean) -> Unit {
    override fun invoke(binding: KtHomeItemCommonUserPreferenceBinding, position: Int, data: UserLabelBean) {
        binding.tvName.text = data.name
        // Unlike the industry binder, this row has no tip view to toggle.
        binding.vSelected.setVisibleOrInvisible(data.isSelected)
    }
}
