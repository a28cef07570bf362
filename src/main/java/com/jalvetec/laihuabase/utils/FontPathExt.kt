package com.jalvetec.laihuabase.utils

import com.jalvetec.framework.utils.security.MD5Tools
import android.os.Environment

/** The fonts' folder (StorageConstants.FONT_CACHE_PATH). */
private val FONT_CACHE_PATH = "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/com.jalvetec.standard/resource/font/"

/**
 * The local file of a font url: FONT_CACHE_PATH/<md5 of the url>.<its suffix, ttf by default>.
 * A path that is already local stays as it is.
 */
fun String?.getFontCachePath(): String {
    if (this.isNullOrEmpty()) return ""
    if (startsWith("/")) return this
    val suffix = substringAfterLast('.', "ttf").substringBefore('?').takeIf { it.length in 1..4 } ?: "ttf"
    return "$FONT_CACHE_PATH${MD5Tools.convert32(this)}.$suffix"
}
