/*
 * Styles one category tab of the template center's type list: the root itself is the text view,
 * and whether it looks selected depends only on comparing the bound position with the activity's
 * selectIndex.
 */
package com.jalvetec.kt.module.template.ui.template_center

import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding

class TemplateCenterActivityTypeItemBinder(private val activity: TemplateCenterActivity) :
    (KtTemplateItemSpecialTypeBinding, Int, Category) -> Unit {

    /**
     * The look is fixed at bind time, so after selectIndex changes a tab keeps its old style until
     * the adapter rebinds it.
     */
    override fun invoke(binding: KtTemplateItemSpecialTypeBinding, position: Int, data: Category) {
        binding.root.text = data.name
        // Both branches set background, weight and color, so a recycled view never keeps the
        // previous item's selected style.
        if (position == activity.selectIndex) {
            binding.root.setBackgroundResource(R.drawable.kt_template_special_bg_2)
            binding.root.setBold(true)
            binding.root.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
        } else {
            binding.root.setBackgroundResource(R.drawable.kt_template_special_bg_1)
            binding.root.setBold(false)
            binding.root.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_6E6E6E)
        }
    }

}
