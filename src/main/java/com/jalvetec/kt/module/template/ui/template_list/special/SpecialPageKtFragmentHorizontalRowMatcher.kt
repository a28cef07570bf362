package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * View-type predicate: horizontal templates (and the horizontal placeholder) take the horizontal cell.
 */
internal object SpecialPageKtFragmentHorizontalRowMatcher : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data.isHorizontal()
}
