/*
 * Sets up a category tab view by attaching a SpecialItemLayoutTypeClickListener to its root. The
 * listener receives the layout and the view holder itself rather than a position or item fixed at
 * this point. The parent ViewGroup is not used.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTypeBinding

internal class SpecialItemLayoutTypeHolderCreator(
    private val layout: SpecialItemLayout
) : (KtHomeItemSpecialTypeBinding, ViewGroup, ItemBindAdapter.Holder<RecommendCategoryData>) -> Unit {
    override fun invoke(
        binding: KtHomeItemSpecialTypeBinding,
        parent: ViewGroup,
        viewHolder: ItemBindAdapter.Holder<RecommendCategoryData>
    ) {

        binding.root.onClick(
            SpecialItemLayoutTypeClickListener(layout, viewHolder)
        )
    }

}
