package com.jalvetec.laihuabase.utils.edittext

import android.text.InputFilter
import android.text.Spanned

/** Lets through only what a phone number or an e-mail address is made of. */
class PhoneNumEmailFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        val kept = part.filter { it.isLetterOrDigit() && it.code < 128 || it in "@._-+" }
        return if (kept.length == part.length) null else kept
    }
}
