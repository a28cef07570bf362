package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * View-type predicate of the user preference row: only the fragment's own preference entry.
 */
internal class SpecialPageKtFragmentTemplateAdapterClosure2x1x1x1(private val fragment: SpecialPageKtFragment) : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data === fragment.goUserPreference
}
