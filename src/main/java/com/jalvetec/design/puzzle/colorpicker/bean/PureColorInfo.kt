/*
 * Pure color record; colorInt converts color through rgba2ArgbInt on first read, then returns the
 * cached value.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

data class PureColorInfo(val color: String, val imageUrl: String = "", val thumbnailUrl: String = "") :
    ColorInfo {
    private var colorIntCache: Int? = null

    val colorInt
        get() = colorIntCache ?: ColorAnalysisUtil.rgba2ArgbInt(color).also {
            colorIntCache = it
        }

}
