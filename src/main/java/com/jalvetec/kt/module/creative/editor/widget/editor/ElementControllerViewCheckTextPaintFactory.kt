/*
 * Builds the anti-aliased, subpixel-positioned DraftTextPaint that measures one glyph's width for
 * horizontal text selection.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.graphics.Paint

import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint

internal object ElementControllerViewCheckTextPaintFactory: () -> DraftTextPaint {
    override fun invoke() = DraftTextPaint().apply {
        flags = Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
    }
}
