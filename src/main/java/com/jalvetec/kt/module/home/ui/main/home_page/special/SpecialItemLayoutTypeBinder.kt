/*
 * Binds one category tab: it sets the name, then styles the tab as selected or unselected by
 * comparing the tab's index i with selectTypeIndex.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTypeBinding

internal class SpecialItemLayoutTypeBinder(
    private val layout: SpecialItemLayout
) : (KtHomeItemSpecialTypeBinding, Int, RecommendCategoryData) -> Unit {
    override fun invoke(
        binding: KtHomeItemSpecialTypeBinding,
        i: Int,
        data: RecommendCategoryData
    ) {
        binding.root.text = data.name
        (layout.specialBaseData as? SpecialItemData)?.apply {
            // Selection applies only when specialBaseData is a SpecialItemData; any other type, or
            // null, gets the unselected style below.
            if (selectTypeIndex == i) {
                binding.root.setBackgroundResource(com.jalvetec.kt.module.home.R.drawable.kt_home_special_type_bg)
                binding.typeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
                binding.typeTitle.setBold(true)
                // Returning here skips the reset below, which would otherwise undo the selected
                // style.
                return
            }
        }
        // Each property set by the selected branch is reset here, so rebinding a tab leaves no
        // selected styling behind.
        binding.root.background = null
        binding.typeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_919191)
        binding.typeTitle.setBold(false)
    }

}
