/*
 * Scales the alpha byte of an ARGB colour by p and keeps the RGB bytes; for example, 0x80FF0000
 * with p 0.5 gives 0x40FF0000.
 */
package com.jalvetec.kt.module.base.ext

//设置透明度 0.0 - 1.0f
fun Int.changeColorAlpha(p: Float): Int {
    val alphaColor = (this shr 24 and 0xFF)
    val red = this shr 16 and 0xFF
    val green = (this shr 8) and 0xFF
    val blue = this and 0xFF
    return ((p * alphaColor).toInt() shl 24) +
            (red shl 16 and 0xFFFFFF) +
            (green shl 8 and 0xFFFF) +
            (blue and 0xFF)
}
