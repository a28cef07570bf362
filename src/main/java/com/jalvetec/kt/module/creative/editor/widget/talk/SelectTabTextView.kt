package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tab title of the AI talk panels' title bar ([TalkTabSelect]): one line, centred; its size,
 * colour and weight follow the tab's selection.
 */
class SelectTabTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        maxLines = 1
        gravity = Gravity.CENTER
    }
}
