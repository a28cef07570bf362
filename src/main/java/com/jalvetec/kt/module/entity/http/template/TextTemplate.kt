package com.jalvetec.kt.module.entity.http.template

import com.jalvetec.xlog.LogUtils

internal fun String?.parseRgbaToArgb(): String? {
    if (this == null) return null
    var dstColor = this
    // Only the first "#" is removed, but every "0x" is.
    val rgbaColor = replaceFirst("#", "").replace("0x", "")
    when (rgbaColor.length) {
        3 -> {
            /*
             *   #rgb -> #rrggbb
             */
            dstColor = with(StringBuilder("#")) {
                // split("") yields empty strings at both ends, which append nothing, so "abc"
                // becomes "#aabbcc".
                for (s in rgbaColor.split("")) append(s + s)
                toString()
            }
        }
        6 -> {
            /*
             *   #rrggbb -> #rrggbb
             */
            dstColor = "#$rgbaColor"
        }
        // Alpha moves from last to first: "#11223344" becomes "#44112233".
        8 -> {
            /*
             *   #rrggbbaa -> #aarrggbb
             */
            val a = rgbaColor.substring(6, 8)
            val rg = rgbaColor.substring(0, 6)
            dstColor = "#$a$rg"
        }
    }
    LogUtils.d("转化RGBA颜色为ARGB >> 转化前:$this 转化后:$dstColor")
    // Lengths other than 3, 6 or 8 return the input unchanged.
    return dstColor
}
