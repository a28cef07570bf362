/*
 * Holds eight integer adjustment values, from fuzzy to warm, as one immutable data class.
 */
package com.jalvetec.design.matting.bean

data class FilterBean(
        val fuzzy: Int,
        val brightness: Int,
        val contrast: Int,
        val saturation: Int,
        val grayscale: Int,
        val hue: Int,
        val reverseColor: Int,
        val warm: Int
)
