/*
 * Matches by identity, so only the fragment's own noMoreTemplate instance gets the marker row, not
 * an equal copy.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * View-type predicate of the end marker row.
 */
internal class SpecialPageKtFragmentNoMoreRowMatcher(private val fragment: SpecialPageKtFragment) : Function2<Int, TemplateData, Boolean> {
    override fun invoke(position: Int, data: TemplateData) = data === fragment.noMoreTemplate
}
