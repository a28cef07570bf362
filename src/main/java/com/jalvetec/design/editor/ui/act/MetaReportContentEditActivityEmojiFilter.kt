package com.jalvetec.design.editor.ui.act

import android.text.InputFilter
import android.text.Spanned
import com.jalvetec.laihuacommon.ext.showToast
import java.util.regex.Pattern

/**
 * 禁止输入 emoji.
 */
class MetaReportContentEditActivityEmojiFilter internal constructor(
    private val emoji: Pattern
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // find() rejects the whole inserted chunk if any part matches, so one emoji in a paste
        // drops everything.
        val emojiMatcher = emoji.matcher(source.subSequence(start, end))
        if (emojiMatcher.find()) {
            showToast("不支持输入表情")
            // Returning an empty string discards the insertion; returning start until end of
            // source keeps it unchanged.
            return ""
        }
        return source.subSequence(start, end)
    }
}
