/*
 * Immutable value with eight integer filter settings, compared by value.
 */
package com.jalvetec.design.lib.imagefilter.bean

data class FilterBean(
    val fuzzy: Int,
    val brightness: Int,
    val contrast: Int,
    val saturation: Int,
    val grayscale: Int,
    val hue: Int,
    val reverseColor: Int,
    val warm: Int
) {
}
