/*
 * Attaches a click handler to each newly created category tab view. A click updates
 * activity.selectIndex and then asks specialTypeRcl to change to that tab.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding

internal class SpecialTemplateActivityTypeTabCreator(private val activity: SpecialTemplateActivity) : (
    KtTemplateItemSpecialTypeBinding,
    ViewGroup,
    ItemBindAdapter.Holder<RecommendCategoryData>
) -> Unit {
    override fun invoke(
        binding: KtTemplateItemSpecialTypeBinding,
        parent: ViewGroup,
        viewHolder: ItemBindAdapter.Holder<RecommendCategoryData>
    ) {
        binding.root.onClick {
            // The position is read when the click happens, not when the view is created, because
            // the holder can later be bound to another item.
            val newSelectIndex = viewHolder.bindingAdapterPosition
            // Clicking the tab that is already selected does nothing.
            if (activity.selectIndex != newSelectIndex) {
                activity.selectIndex = newSelectIndex
                activity.layout.specialTypeRcl.changeTo(newSelectIndex)
            }
        }
    }
}
