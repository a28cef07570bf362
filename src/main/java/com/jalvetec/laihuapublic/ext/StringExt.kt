/*
 * String helpers for file-extension checks, turning relative paths into full resource URLs, simple
 * color and gradient format tests, and trimming price strings.
 */
package com.jalvetec.laihuapublic.ext

import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.FileUtils
import java.util.regex.Pattern

/**
 * Extensions are compared case-insensitively; a null receiver or an empty extension list gives
 * false.
 */
fun String?.isFile(vararg exts: String): Boolean {
    this?.let { path ->
        for (ext in exts) {
            if (path.endsWith(ext, true)) {
                return true
            }
        }
    }
    return false
}

fun String.fullResourceUrl(): String {
    if (startsWith("http", true)) {
        return this
    }
    return UrlHelper.getResourceUrl() + this
}

fun String.localPathOrFullResourceUrl(): String {
    // Unlike fullResourceUrl, the http check here is case-sensitive, and a path to an existing
    // local file is also returned unchanged.
    return if (FileUtils.isFileExists(this) || startsWith("http")) {
        this
    } else {
        UrlHelper.getResourceUrl() + this
    }
}

/***
 * 判断文件是否已经存在
 * @receiver String
 * @return Boolean
 */
fun String.fileExist(): Boolean {
    return if (this.isEmpty()) {
        false
    } else {
        FileUtils.isFileExists(this)
    }
}

fun String.isRGB(): Boolean {
    return if (isEmpty()) {
        false
    } else {
        // Accepts # followed by 6 or 8 hex digits, so "#FF0000" and "#80FF0000" match but "#F00"
        // does not.
        val regex = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})\$"
        Pattern.matches(regex, this)
    }
}

fun String.isResourceUrl(): Boolean {
    return if (isEmpty()) {
        false
    } else {
        contains("/") && contains(".")
    }
}

fun String.isGradient(): Boolean {
    return if (isEmpty()) {
        false
    } else {
        contains("%") && contains("#")
    }
}

/**
 * Zeros are removed from the end until another character is reached, then a trailing point is
 * dropped: "12.500" becomes "12.5" and "10.00" becomes "10". Zeros before the point survive
 * because the loop stops at the point. A string without a point, such as "100", is returned
 * unchanged.
 */
fun getDisplayPrice(str: String?): String {
    if (str == null) return ""
    if (!str.contains(".")) return str
    val sb = StringBuffer(str.length)
    val cs = str.toCharArray()
    sb.append(str)
    for (i in cs.size - 1 downTo -1) {
        if (i > -1 && cs[i] == '0') {
            sb.deleteCharAt(i)
        } else {
            break
        }
    }
    return if (sb.endsWith(".")) {
        sb.substring(0, sb.length - 1)
    } else {
        sb.toString()
    }
}
