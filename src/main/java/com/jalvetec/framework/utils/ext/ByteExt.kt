/*
 * Formats bytes as uppercase hex with two digits each, so [0x0A, 0xFF] gives "0AFF"; null or empty
 * input gives an empty string.
 */
package com.jalvetec.framework.utils.ext

import java.util.Locale

fun ByteArray?.byteToHexString() : String {
    this?.takeIf {
        it.isNotEmpty()
    } ?: return ""
    val sb = StringBuilder()
    for (b in this) {
        var hex = Integer.toHexString(b.toInt() and 0xFF)
        if (hex.length < 2) {
            hex = "0$hex"
        }
        sb.append(hex.uppercase(Locale.ROOT))
    }
    return sb.toString()
}
