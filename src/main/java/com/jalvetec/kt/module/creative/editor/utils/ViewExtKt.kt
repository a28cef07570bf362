/*
 * Computes a View's height plus its top and bottom margins.
 */
@file:JvmName("ViewExtKt")

package com.jalvetec.kt.module.creative.editor.utils

import android.view.View
import android.view.ViewGroup

fun View.fullHeight(): Int {
    var fullHeight: Int
    val params = layoutParams
    val h = params.height
    // WRAP_CONTENT and MATCH_PARENT are negative flags, so the measured height is used instead,
    // which is valid only after measure.
    if (h == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.MATCH_PARENT) {
        fullHeight = measuredHeight
    } else {
        fullHeight = params.height
    }
    if (params is ViewGroup.MarginLayoutParams) {
        fullHeight += params.topMargin + params.bottomMargin
    }
    return fullHeight
}
