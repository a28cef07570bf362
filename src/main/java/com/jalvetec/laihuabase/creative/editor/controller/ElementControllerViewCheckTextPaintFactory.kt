/*
 * Creates the anti-aliased TextPaint that ElementControllerView builds lazily, once, for measuring
 * text.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.graphics.Paint
import android.text.TextPaint

internal object ElementControllerViewCheckTextPaintFactory : () -> TextPaint {
    override fun invoke(): TextPaint {
        return TextPaint(Paint.ANTI_ALIAS_FLAG)
    }
}
