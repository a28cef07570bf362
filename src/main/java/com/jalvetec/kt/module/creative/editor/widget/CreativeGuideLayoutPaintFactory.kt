/*
 * Returns a fresh anti-aliased fill Paint whose color is transparent, so fills drawn with it leave
 * the canvas unchanged under the default blend mode.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.graphics.Color
import android.graphics.Paint
import com.jalvetec.framework.utils.ext.getDp

internal object CreativeGuideLayoutPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = getDp(1f)
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }
}
