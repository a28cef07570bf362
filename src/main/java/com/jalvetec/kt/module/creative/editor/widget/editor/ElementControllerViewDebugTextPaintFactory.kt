/*
 * Supplies the black, anti-aliased TextPaint with a 40-pixel text size used for the optional debug
 * text layout.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.graphics.Color
import android.text.TextPaint

internal object ElementControllerViewDebugTextPaintFactory: () -> TextPaint {
    override fun invoke(): TextPaint {
        return TextPaint().apply {
            textSize = 40f
            color = Color.BLACK
            isAntiAlias = true
        }
    }
}
