/*
 * Provides the helper that turns a sprite rotation in degrees into a signed angle for the style
 * panel.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.style

/**
 * 将旋转角度规整到 -180..180 区间
 */
fun spriteRealRotate(rotate: Int): Int {
    var result = rotate % 360
    when {
        result in -180..180 -> Unit
        // 270 lands here and becomes -(360 - 270) = -90, while -270 falls through to the next
        // branch and becomes 90.
        result in 180..360 -> result = -(360 - result)
        result in -360..-180 -> result += 360
        else -> result = 0
    }
    return result
}
