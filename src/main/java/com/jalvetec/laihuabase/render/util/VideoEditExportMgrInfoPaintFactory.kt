/*
 * Creates a new anti-aliased TextPaint on each call, so every caller gets its own instance.
 */
package com.jalvetec.laihuabase.render.util

import android.graphics.Color
import android.text.TextPaint

internal object VideoEditExportMgrInfoPaintFactory : () -> TextPaint {
    override fun invoke(): TextPaint {
        return TextPaint().apply {
            isAntiAlias = true
            // Text size is in pixels.
            textSize = 36f
            // parseColor reads a #RRGGBB string as a fully opaque color.
            color = Color.parseColor("#800080")
        }
    }
}
