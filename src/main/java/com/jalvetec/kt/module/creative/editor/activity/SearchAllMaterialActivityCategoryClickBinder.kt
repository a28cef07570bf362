/*
 * Attaches the row click handler for category items. Clicking the category that is already
 * selected only toggles its child list. Clicking another category selects it, sets isShowChild on
 * every category, notifies the activity with the selected child's id, or "0" if none is selected,
 * and then rebinds the adapter.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.creative.editor.business.CATEGORY_CHILD
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.kt.module.creative.editor.business.SearchMaterialPresenter
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialCategoryLayoutBinding

/**
 * 分类item点击处理
 */
internal class SearchAllMaterialActivityCategoryClickBinder
(
        private val activity: SearchAllMaterialActivity
): (ViewGroup, KtTemplateItemSearchMaterialCategoryLayoutBinding, AcrobatBindAdapter.AcrobatBindViewHolder<CATEOGRY>) -> Unit {
    override fun invoke(parent: ViewGroup, view: KtTemplateItemSearchMaterialCategoryLayoutBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<CATEOGRY>) {
        view.root.setOnClickListener {
            val curData: CATEOGRY = it.tag as CATEOGRY
            // The selected category is read from the presenter's MATERIAL_CATEGORY list, while
            // curData comes from the tag that SearchAllMaterialActivityCategoryBinder set on the
            // row.
            val ofSearched: CATEOGRY? = activity.mPresenter.MATERIAL_CATEGORY.find { find -> find.isSelect }
            // When the same category is clicked again, only isShowChild flips and the list
            // refreshes; no new notifyCategoryClick is sent.
            if (ofSearched != null && ofSearched.id == curData.id) {
                ofSearched.isShowChild = !ofSearched.isShowChild
                activity.mCategoryAdapter.notifyDataSetChanged()
                return@setOnClickListener
            }
            activity.mPresenter.MATERIAL_CATEGORY.forEach { item ->
                item.isSelect = item.id == curData.id
                // Setting isShowChild to true on every item means a newly selected category always
                // opens its child list.
                item.isShowChild = true
                if (item.isSelect) {
                    val defaultChild: CATEGORY_CHILD? = item.child.find { each -> each.isSelect }
                    if (defaultChild != null) {
                        activity.notifyCategoryClick(item.id, defaultChild.id)
                    } else {
                        // "0" is sent as the child id when the selected category has no selected
                        // child, including when it has no children.
                        activity.notifyCategoryClick(item.id, "0")
                    }
                }
            }
            activity.mCategoryAdapter.setData(activity.mPresenter.MATERIAL_CATEGORY)
            activity.mCategoryAdapter.notifyDataSetChanged()
        }
    }
}
