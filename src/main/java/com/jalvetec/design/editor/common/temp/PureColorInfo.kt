/*
 * Solid color payload whose RGBA string is converted to an ARGB int on first request and then
 * cached in colorInt.
 */
package com.jalvetec.design.editor.common.temp

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

data class PureColorInfo(
    val color: String,
    val imageUrl: String = "",
    val thumbnailUrl: String = ""
) : ColorInfo {
    private var colorInt: Int? = null

    fun getColorInt() = colorInt ?: ColorAnalysisUtil.rgba2ArgbInt(color).apply { colorInt = this }
}
