/*
 * Runs when a horizontal cell's view is created, so the thumbnail size set here holds for every
 * template later bound to that cell.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendHBinding

/**
 * Sizes a horizontal cell: the column width that the fragment computed, the picture at 16:9.
 */
internal class SpecialPageKtFragmentHorizontalRowCreator(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateItemRecommendHBinding, ViewGroup, ItemBindAdapter.Holder<TemplateData>, Unit> {
    override fun invoke(binding: KtTemplateItemRecommendHBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<TemplateData>) {
        // Without a computed column width, the thumbnail keeps the size from its layout.
        val width = fragment.horizontalItemWidth ?: return
        binding.itemSpecialTemplateIv.layoutParams = binding.itemSpecialTemplateIv.layoutParams.apply {
            this.width = width
            // Integer math truncates: width 320 gives 180, width 100 gives 56.
            height = width * 9 / 16
        }
    }
}
