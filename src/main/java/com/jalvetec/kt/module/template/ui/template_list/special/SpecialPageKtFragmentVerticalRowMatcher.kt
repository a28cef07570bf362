package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * View-type predicate: vertical templates (and the vertical placeholder) take the vertical cell.
 */
internal object SpecialPageKtFragmentVerticalRowMatcher : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data.isVertical()
}
