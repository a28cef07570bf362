package com.jalvetec.laihuabase.utils.edittext

import android.text.InputFilter
import android.text.Spanned

/** Lets through only letters (Chinese included), digits and spaces. */
class CharInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        val kept = part.filter { Character.isLetterOrDigit(it) || it == ' ' }
        return if (kept.length == part.length) null else kept
    }
}
