/*
 * Wraps a colour string and image URLs, exposing the colour as a cached ARGB int.
 */
package com.jalvetec.design.matting.bean

import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

data class PureColorInfo constructor(
    val color: String,
    val imageUrl: String = "",
    val thumbnailUrl: String = ""
) : ColorInfo {

    // Parsed lazily from color and cached
    private var cachedColorInt: Int? = null

    /**
     * Parses once; the cache is declared in the body, so it stays out of data-class equals and
     * hashCode.
     */
    fun getColorInt(): Int {
        if (cachedColorInt == null) {
            cachedColorInt = ColorAnalysisUtil.rgba2ArgbInt(color)
        }
        return cachedColorInt!!
    }
}
