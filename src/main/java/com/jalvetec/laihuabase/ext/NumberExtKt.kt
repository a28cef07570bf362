/*
 * Formats an Int with the default locale's digit grouping, falling back to its plain digits on
 * error.
 */
package com.jalvetec.laihuabase.ext

import java.text.NumberFormat

fun Int.formatWithCommas(): String {
    return try {
        NumberFormat.getNumberInstance().format(this)
    } catch (e: Exception) {
        e.printStackTrace()
        "$this"
    }
}
