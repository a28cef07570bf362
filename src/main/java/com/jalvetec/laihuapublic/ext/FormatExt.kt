/*
 * Rounds floats and doubles to num decimals by formatting them and parsing the result back.
 */
package com.jalvetec.laihuapublic.ext

import java.util.Locale

/**
 *@Desc:保留小数位
 */
fun Float.saveDecimal(num: Int): Float {
    // Locale.US forces a '.' separator that toFloat can parse.
    return String.format(Locale.US, "%." + num + "f", this).toFloat()
}
fun Double.saveDecimal(num: Int): Float {
    return String.format(Locale.US, "%." + num + "f", this).toFloat()
}
