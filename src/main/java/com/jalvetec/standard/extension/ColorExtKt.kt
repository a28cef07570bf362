/*
 * Scales a packed ARGB color's alpha byte by a factor, leaving red, green and blue untouched.
 */
package com.jalvetec.standard.extension

fun Int.changeColorAlpha(alpha: Float): Int {
    val a = (alpha * (this shr 24 and 0xFF)).toInt() shl 24 and -0x1000000
    val r = this shr 16 and 0xFF shl 16 and 0xFFFFFF
    val g = this shr 8 and 0xFF shl 8 and 0xFFFF
    val b = this and 0xFF
    return a + r + g + b
}
