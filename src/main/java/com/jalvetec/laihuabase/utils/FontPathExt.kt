package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuabase.constants.StorageConstants

/**
 * The local file of a font url: FONT_CACHE_PATH/<md5 of the url>.<its suffix, ttf by default>.
 * A path that is already local stays as it is.
 */
fun String?.getFontCachePath(): String {
    if (this.isNullOrEmpty()) return ""
    if (startsWith("/")) return this
    val suffix = substringAfterLast('.', "ttf").substringBefore('?').takeIf { it.length in 1..4 } ?: "ttf"
    return "${StorageConstants.FONT_CACHE_PATH}${MD5Tools.convert32(this)}.$suffix"
}
