/*
 * Builds a new anti-aliased TextPaint on every call, with 36 px text in a fixed color.
 */
package com.jalvetec.kt.module.video_editor.export

import android.graphics.Color
import android.text.TextPaint

internal val infoPaintProvider: () -> TextPaint = {
    TextPaint().apply {
        isAntiAlias = true
        textSize = 36f
        color = Color.parseColor("#800080")
    }
}
