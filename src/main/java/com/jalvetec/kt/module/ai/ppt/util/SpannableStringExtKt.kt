/*
 * Extension functions that style only the first occurrence of key in a SpannableString. Each
 * returns the same instance, so calls can be chained.
 */
@file:JvmName("SpannableStringExtKt")

package com.jalvetec.kt.module.ai.ppt.util

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun SpannableString.markColor(key : String, color : Int) : SpannableString {
    val index = indexOf(key)
    // If the key is absent, the text is returned unchanged.
    if (index == -1) return this
    val colorSpan = ForegroundColorSpan(color)
    // Example: with key "VIP" at index 4, the span covers 4 until 7. Text inserted at the start of
    // the range takes the span, while text inserted at the end does not.
    setSpan(colorSpan, index, index + key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableString.markBold(key : String) : SpannableString {
    val index = indexOf(key)
    if (index == -1) return this
    val boldSpan = StyleSpan(Typeface.BOLD)
    setSpan(boldSpan, index, index + key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableString.cleanBold(key : String) : SpannableString {
    val index = indexOf(key)
    if (index == -1) return this
    // Adds a NORMAL StyleSpan; spans already on the range stay in place.
    val boldSpan = StyleSpan(Typeface.NORMAL)
    setSpan(boldSpan, index, index + key.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
