package com.jalvetec.laihuabase.utils

import com.jalvetec.kt.module.base.utils.LhStorageManager

/**
 * The local file of a font url: the one LhStorageManager.getFontResLocalFilePath names (the fonts'
 * folder, the url's last segment), which the boards read. A path that is already local stays as it is.
 */
fun String?.getFontCachePath(): String {
    if (this.isNullOrEmpty()) return ""
    if (startsWith("/")) return this
    return LhStorageManager.getFontResLocalFilePath(this)
}
