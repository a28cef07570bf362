package com.jalvetec.kt.module.home.ui.label

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding

/**
 * Binds name and selection marker of an industry item.
 */
internal object UserPreferenceActivityIndustryBinder : (KtHomeItemCommonUserPreferenceBinding, Int, UserLabelBean) -> Unit {
    override fun invoke(binding: KtHomeItemCommonUserPreferenceBinding, position: Int, data: UserLabelBean) {
        binding.tvName.text = data.name
        binding.vSelected.setVisibleOrInvisible(data.isSelected)
        // the tip is shown only on the custom "other" entry before it is filled in
        binding.tvTips.setVisible(data.id == Int.MIN_VALUE && data.name == "其他")
    }
}
