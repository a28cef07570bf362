/*
 * Converts bytes to an uppercase hex string with two digits per byte, returning an empty string
 * for null or empty input.
 */
package com.jalvetec.laihuabase.utils

import java.util.Locale

fun ByteArray?.byteToHexString(): String {
    if (this == null || this.isEmpty()) return ""
    return with(StringBuilder()) {
        for (byte in this@byteToHexString) {
            // Masking with 255 turns a signed byte such as -1 into 255, giving "ff"; 10 gives "a",
            // which is then padded and uppercased to "0A".
            val hexString = (255 and byte.toInt()).toString(16)
            append((if (hexString.length < 2) "0$hexString" else hexString).toUpperCase(Locale.ROOT))
        }
        this.toString()
    }
}
