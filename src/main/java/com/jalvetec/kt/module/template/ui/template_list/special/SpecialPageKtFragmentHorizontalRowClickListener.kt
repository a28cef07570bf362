/*
 * Click handler for horizontal template cells of the special-page list; the vertical row's inline
 * click lambda applies the same rule.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendHBinding

/**
 * A horizontal template opens the template's video screen; the placeholders do nothing.
 */
internal class SpecialPageKtFragmentHorizontalRowClickListener(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateItemRecommendHBinding, Int, TemplateData, Unit> {
    override fun invoke(binding: KtTemplateItemRecommendHBinding, position: Int, data: TemplateData) {
        // This uses equals, not identity as the row matchers do, so any item equal to a
        // placeholder is ignored as well.
        if (data != fragment.previewDataH && data != fragment.previewDataV) {
            UnclassedRouter.startComVideoActivity(1, data.id, fragment.pageSource)
        }
    }
}
