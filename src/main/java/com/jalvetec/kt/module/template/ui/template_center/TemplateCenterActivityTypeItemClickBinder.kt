/*
 * Attaches a click handler to each special-type item that moves the activity's selection to the
 * item that was tapped.
 */
package com.jalvetec.kt.module.template.ui.template_center

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding

class TemplateCenterActivityTypeItemClickBinder(private val activity: TemplateCenterActivity) :
    (KtTemplateItemSpecialTypeBinding, ViewGroup, ItemBindAdapter.Holder<Category>) -> Unit {

    override fun invoke(
        binding: KtTemplateItemSpecialTypeBinding,
        parent: ViewGroup,
        viewHolder: ItemBindAdapter.Holder<Category>
    ) {
        binding.root.onClick {
            // The position is read when the click happens, so it reflects where the item is now,
            // not where it was when bound.
            val index = viewHolder.bindingAdapterPosition
            // A tap on the item that is already selected does nothing; otherwise selectIndex is
            // updated first and then specialTypeRcl switches to that index.
            if (activity.selectIndex != index) {
                activity.selectIndex = index
                activity.layout.specialTypeRcl.changeTo(index)
            }
        }
    }
}
