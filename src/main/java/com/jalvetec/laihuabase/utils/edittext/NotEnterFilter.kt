package com.jalvetec.laihuabase.utils.edittext

import android.text.InputFilter
import android.text.Spanned

/** Drops line breaks, so the text stays on one line. */
class NotEnterFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        return if (part.contains('\n') || part.contains('\r')) part.toString().replace("\n", "").replace("\r", "") else null
    }
}
