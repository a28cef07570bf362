/*
 * Builds a fresh, mostly opaque black Paint on each call, so every caller gets its own instance.
 */
package com.jalvetec.laihuabase.render.util

import android.graphics.Color
import android.graphics.Paint

import kotlin.math.roundToInt

internal object VideoEditExportMgrInfoMaskPaintFactory : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            color = Color.BLACK
            // Alpha 0.8 of 255 rounds to 204.
            alpha = (255 * 0.8).roundToInt()
        }
    }
}
