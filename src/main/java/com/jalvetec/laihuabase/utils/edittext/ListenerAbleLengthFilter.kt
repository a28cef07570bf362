package com.jalvetec.laihuabase.utils.edittext

import android.text.InputFilter
import android.text.Spanned

/** A length limit that tells onOverLength when input had to be cut. */
class ListenerAbleLengthFilter(max: Int, private val onOverLength: () -> Unit) : InputFilter.LengthFilter(max) {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        if (result != null) onOverLength()
        return result
    }
}
