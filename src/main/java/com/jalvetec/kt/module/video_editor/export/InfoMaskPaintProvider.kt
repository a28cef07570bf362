/*
 * Builds a new black Paint on every call, with alpha 0.8 × 255 rounded to 204.
 */
package com.jalvetec.kt.module.video_editor.export

import android.graphics.Color
import android.graphics.Paint
import kotlin.math.roundToInt

internal val infoMaskPaintProvider: () -> Paint = {
    Paint().apply {
        color = Color.BLACK
        alpha = (0.8 * 255).roundToInt()
    }
}
