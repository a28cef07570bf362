package com.jalvetec.design.template.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the search box free of the characters in [rules] and of emoji (the search screen's
 * [TemplateSearchActivity.isEmoji]): typed or pasted text that holds one is dropped.
 */
class KeywordInputFilter(private val rules: Array<Char>, private val activity: TemplateSearchActivity) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val input = source.subSequence(start, end).toString()
        return if (input.any { it in rules } || activity.isEmoji(input)) "" else null
    }
}
