/*
 * Binds one category tab. It sets the tab text to the category name, then styles the tab as
 * selected or not by comparing its position with activity.selectIndex.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding

internal class SpecialTemplateActivityTypeTabBinder(private val activity: SpecialTemplateActivity) : (
    KtTemplateItemSpecialTypeBinding,
    Int,
    RecommendCategoryData
) -> Unit {
    override fun invoke(
        binding: KtTemplateItemSpecialTypeBinding,
        position: Int,
        data: RecommendCategoryData
    ) {
        binding.root.apply {
            text = data.name
            // Both branches set background, boldness and color. A recycled view therefore never
            // keeps the previous tab's style. Example: with selectIndex 2, the tab at position 2
            // gets bg_2, bold and C_FF4533, and every other tab gets bg_1, normal weight and
            // C_6E6E6E.
            if (position == activity.selectIndex) {
                setBackgroundResource(R.drawable.kt_template_special_bg_2)
                setBold(true)
                setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
            } else {
                setBackgroundResource(R.drawable.kt_template_special_bg_1)
                setBold(false)
                setTextColorResource(com.jalvetec.kt.module.base.R.color.C_6E6E6E)
            }
        }
    }
}
