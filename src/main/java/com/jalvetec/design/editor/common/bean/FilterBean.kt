/*
 * Immutable holder of eight integer settings; no ranges or defaults are enforced here.
 */
package com.jalvetec.design.editor.common.bean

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
