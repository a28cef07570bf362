/*
 * Handles a tap on a type chip in the filter panel. With no active group, it only shows a toast
 * asking the user to pick a top category. Otherwise a new choice is stored in the active group and
 * shown on its label. All three groups' valid types then go to the listener, the type list is
 * redrawn and the panel closes.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemPptTypeBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity

internal class TypeItemClickHandler(private val filterLayout: PPTTemplateFilterLayout) : (KtAiPptItemPptTypeBinding, Int, PPTTypeEntity.TypeEntity) -> Unit {
    override fun invoke(item: KtAiPptItemPptTypeBinding, position: Int, data: PPTTypeEntity.TypeEntity) {
        // This guard is needed because groupList is indexed by currentSelect below, and unSelect
        // marks that no group is open.
        if (filterLayout.currentSelect == filterLayout.unSelect) {
            toastS("请选择顶部的分类")
            return
        }

        // Re-tapping the current choice changes nothing and fires no callback.
        if (filterLayout.groupList[filterLayout.currentSelect].currentSelectType != data) {
            filterLayout.groupList[filterLayout.currentSelect].apply {
                currentSelectType = data
                tv.text = data.name
            }
            filterLayout.onTypeSelectChangeCallback?.let {
                filterLayout.apply {
                    it(
                        groupList[0].validType(),
                        groupList[1].validType(),
                        groupList[2].validType()
                    )
                }
            }
            filterLayout.pptTemptlateAdapter?.notifyDataSetChanged()
            filterLayout.hideLayout()
            // Only the SHOW_PARST style calls select with unSelect after the panel closes.
            if (filterLayout.showStyle == PPTTemplateFilterLayout.ShowStyle.SHOW_PARST) {
                filterLayout.select(filterLayout.groupList, filterLayout.unSelect)
            }
        }
    }
}
