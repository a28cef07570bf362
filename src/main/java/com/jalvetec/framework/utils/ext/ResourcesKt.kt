/*
 * Top-level shortcuts that read resources, density, dimensions, strings, colors and drawables from
 * Utils.application, so callers need no Context of their own.
 */
package com.jalvetec.framework.utils.ext

import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.jalvetec.framework.utils.Utils

val Resources: Resources
    get() = Utils.application.resources

val Density: Float
    get() = Utils.application.resources.displayMetrics.density

fun getDimenPixel(@DimenRes resId: Int) =
    Utils.application.resources.getDimensionPixelSize(resId)

/**
 * Without arguments the plain getString is used, so a literal % in the string is not parsed as a
 * format.
 */
fun getResString(@StringRes resId: Int, vararg formatArgs: Any): String =
    if (formatArgs.isEmpty()) Utils.application.resources.getString(resId)
    else Utils.application.resources.getString(resId, *formatArgs)

fun getResColor(@ColorRes resId: Int) =
    ContextCompat.getColor(Utils.application, resId)

fun getResDrawable(@DrawableRes resId: Int): Drawable? =
    try {
        ContextCompat.getDrawable(Utils.application, resId)
    } catch (e: Exception) {
        null
    }
