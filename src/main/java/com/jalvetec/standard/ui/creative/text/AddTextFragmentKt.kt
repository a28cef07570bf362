/*
 * Converts an Int text size to Float unchanged, so 18 becomes 18.0.
 */
@file:JvmName("AddTextFragmentKt")

package com.jalvetec.standard.ui.creative.text

fun Int.getRenderTextSize(): Float{
    return this.toFloat()
}
