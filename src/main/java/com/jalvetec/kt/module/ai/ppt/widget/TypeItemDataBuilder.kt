/*
 * Binds one type chip. It sets the chip's text to the entry's name, then styles the chip
 * white-on-gradient when it is the active group's choice and grey-on-outline otherwise.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class TypeItemDataBuilder(private val filterLayout: PPTTemplateFilterLayout) : (KtAiPptItemPptTypeBinding, Int, PPTTypeEntity.TypeEntity) -> Unit {
    override fun invoke(item: KtAiPptItemPptTypeBinding, position: Int, data: PPTTypeEntity.TypeEntity) {
        val v = item.root
        v.text = data.name
        // When no group is active, every chip gets the unselected style.
        if (filterLayout.currentSelect != filterLayout.unSelect) {
            //如果当前页面有选中
            if (filterLayout.groupList[filterLayout.currentSelect].currentSelectType == data) {
                //选中的And当前的Type相同
                v.setTextColorResource(com.jalvetec.kt.module.base.R.color.D_FFFFFF)
                v.setBackgroundResource(R.drawable.bg_radius_16dp_gradient_focus_010101)
                // The early return keeps the unselected styling below from overwriting the
                // selected look.
                return
            }
        }

        // Background and text colour are both reset on each bind, so a chip that was selected
        // before shows the plain style again.
        v.setBackgroundResource(com.jalvetec.kt.module.base.R.drawable.bg_radius_16dp_010101_stoke_ffffff)
        v.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_999999)

    }
}
