/*
 * Formats counts: null becomes 0, and values above 9999 become tens of thousands with one decimal
 * and a w suffix, so 12345 gives "1.2 w" and 10000 gives "1 w".
 */
package com.jalvetec.laihuabase.utils

import java.text.DecimalFormat

private val bmFormat = DecimalFormat("##.# w")
fun browseNumberFormat(number: Long?): String {
    val count = number ?: 0
    return if (count > 9999) {
        bmFormat.format(count / 10000F)
    } else {
        count.toString()
    }
}
