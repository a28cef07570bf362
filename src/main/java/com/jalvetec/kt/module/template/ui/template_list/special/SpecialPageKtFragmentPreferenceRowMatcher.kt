package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * View-type predicate of the user preference row: only the fragment's own preference entry.
 */
internal class SpecialPageKtFragmentPreferenceRowMatcher(private val fragment: SpecialPageKtFragment) : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data === fragment.goUserPreference
}
