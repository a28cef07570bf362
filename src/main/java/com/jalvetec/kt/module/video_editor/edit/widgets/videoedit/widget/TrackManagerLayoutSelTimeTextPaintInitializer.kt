/*
 * Singleton factory that returns a new anti-aliased white TextPaint on each call, leaving the text
 * size at its default.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.graphics.Color
import android.text.TextPaint

internal object TrackManagerLayoutSelTimeTextPaintInitializer : () -> TextPaint {
    override fun invoke(): TextPaint = TextPaint().apply {
        this.isAntiAlias = true
        this.color = Color.WHITE
    }
}
