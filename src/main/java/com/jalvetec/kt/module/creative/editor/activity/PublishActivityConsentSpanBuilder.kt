/*
 * Builds a fixed consent sentence and makes only its bracketed title tappable, by attaching a
 * PublishActivityClickSpanLink to that range.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.text.Spannable
import android.text.SpannableString

internal object PublishActivityConsentSpanBuilder : () -> SpannableString {
    override fun invoke(): SpannableString {
        val tipsString =  "已阅读并同意《AI 生成标识知情确认书》"
        val spannableString = SpannableString(tipsString)
        val linkText = "《AI 生成标识知情确认书》"
        // The title is a substring of the sentence, so start is found. The -1 check only skips the
        // span if the two strings stop matching.
        val start = tipsString.indexOf(linkText)
        if (start != -1) {
            val end = start + linkText.length
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spannableString.setSpan(
                PublishActivityClickSpanLink(),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
