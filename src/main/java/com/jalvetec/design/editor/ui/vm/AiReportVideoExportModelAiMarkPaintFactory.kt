/*
 * Builds a new anti-aliased 12sp text paint for the AI mark text on each call.
 */
package com.jalvetec.design.editor.ui.vm

import android.graphics.Color
import android.text.TextPaint
import com.jalvetec.framework.utils.ext.sp
import kotlin.math.roundToInt

/**
 * AI 标识文字的画笔
 */
object AiReportVideoExportModelAiMarkPaintFactory : () -> TextPaint {
    override fun invoke(): TextPaint {
        return TextPaint().apply {
            color = Color.parseColor("#CFCFCF")
            // Set after color so it replaces the parsed alpha: 255 × 0.10 = 25.5, which roundToInt
            // turns into 26.
            alpha = (255 * 0.10f).roundToInt()
            textSize = 12f.sp
            isAntiAlias = true
        }
    }
}
