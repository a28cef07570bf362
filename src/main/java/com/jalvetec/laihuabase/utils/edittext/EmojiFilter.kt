package com.jalvetec.laihuabase.utils.edittext

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emoji (and other symbols outside the basic plane, and the emoji ranges of it) from what is
 * typed or pasted.
 */
class EmojiFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val out = StringBuilder()
        var i = start
        var changed = false
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            val count = Character.charCount(cp)
            if (isEmoji(cp)) changed = true else out.appendCodePoint(cp)
            i += count
        }
        return if (changed) out else null
    }

    private fun isEmoji(cp: Int): Boolean =
        cp >= 0x1F000 || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp in 0xFE00..0xFE0F || cp == 0x200D || cp in 0x2300..0x23FF
}
