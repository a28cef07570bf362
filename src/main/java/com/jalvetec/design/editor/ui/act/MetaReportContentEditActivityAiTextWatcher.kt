/*
 * Shows the AI helper tip only while the AI prompt input is blank, and only when the activity's
 * listener flag is set.
 */
package com.jalvetec.design.editor.ui.act

import android.text.Editable
import android.text.TextWatcher

/**
 * AI 输入文本变化监听.
 */
class MetaReportContentEditActivityAiTextWatcher(
    private val activity: MetaReportContentEditActivity
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (activity.enableAiTextChangeListener) {
            val text = activity.binding.editReportAiEdit.text
            // Reads the field through the binding rather than from s; null or blank text shows the
            // tip.
            activity.setAIHelperTipShow(!(text?.isNotBlank() == true))
            activity.enableAiTextChangeListener = true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
