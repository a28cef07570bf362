/*
 * Runs when a vertical cell's view is created, so the thumbnail size set here holds for every
 * vertical template later bound to that cell.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendVBinding

/**
 * Sizes a vertical cell: the column width that the fragment computed, the picture at 9:16.
 */
internal class SpecialPageKtFragmentVerticalRowCreator(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateItemRecommendVBinding, ViewGroup, ItemBindAdapter.Holder<TemplateData>, Unit> {
    override fun invoke(binding: KtTemplateItemRecommendVBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<TemplateData>) {
        // Without a computed column width, the thumbnail keeps the size from its layout.
        val width = fragment.verticalItemWidth ?: return
        binding.itemSpecialTemplateIv.layoutParams = binding.itemSpecialTemplateIv.layoutParams.apply {
            this.width = width
            // The width is multiplied before dividing and the result truncates: 180 gives 320, 100
            // gives 177.
            height = width * 16 / 9
        }
    }
}
