/*
 * Step i shows (i + 2) × 0.1 seconds through the given DecimalFormat plus "s", so step 0 is 0.2
 * and step 8 is 1.0.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import java.text.DecimalFormat

/**
 * 时长 格式化显示
 */
internal class AnimViewDurationFormat(
    private val decimalFormat: DecimalFormat
) : (Int) -> String {
    override fun invoke(i: Int): String = decimalFormat.format((i + 2) * 0.1f) + "s"
}
