/*
 * Converts dp values to pixels by multiplying by the application's display density. The dpToPx
 * forms round to the nearest whole pixel. The dpToPx2 forms return the unrounded float.
 */
package com.jalvetec.kotlin.utils

import kotlin.math.roundToInt

fun dpToPx(dpValue: Int): Int {
    val scale = getResources().displayMetrics.density
    // With density 2.625, 10 dp gives 26.25, which rounds to 26 px.
    return (dpValue * scale).roundToInt()
}

fun dpToPx(dpValue: Float): Int {
    val resources = getResources()
    val scale = resources.displayMetrics.density
    return (dpValue * scale).roundToInt()
}

fun dpToPx2(dpValue: Int): Float {
    val resources = getResources()
    val scale = resources.displayMetrics.density
    // No rounding: with density 2.625, 10 dp returns 26.25f.
    return dpValue * scale
}

fun dpToPx2(dpValue: Float): Float {
    val resources = getResources()
    val scale = resources.displayMetrics.density
    return dpValue * scale
}
