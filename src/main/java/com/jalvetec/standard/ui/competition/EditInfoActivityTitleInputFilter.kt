/*
 * Checks each inserted chunk of title text as a whole, so one disallowed character drops the
 * entire chunk rather than only that character.
 */
package com.jalvetec.standard.ui.competition

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

/**
 * 只能输入数字、字母、下划线和汉字
 */
internal object EditInfoActivityTitleInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val pattern = Pattern.compile("[a-zA-Z0-9_\\u4e00-\\u9fa5]+")
        val matcher = pattern.matcher(source?.subSequence(start, end))
        // For example, pasting "ab-c" inserts nothing; a deletion gives an empty range that fails
        // the match, and returning "" still lets the deletion happen.
        return if (matcher.matches()) source?.subSequence(start, end) ?: "" else ""
    }
}
