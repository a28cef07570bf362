/*
 * Thin accessors that read strings, colors, drawables, dimensions and density from the Application
 * held by Utils. They need no Context from the caller.
 */
package com.jalvetec.kotlin.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils

/**
 * Inline, so every call site reads the application's Resources directly.
 */
inline fun getResources(): Resources {
    return Utils.getApplication().resources
}

fun getDimenPixel(@DimenRes resId: Int): Int {
    val resources = Utils.getApplication().resources
    return resources.getDimensionPixelSize(resId)
}

inline fun getResString(@StringRes resId: Int, vararg formatArgs: Any?): String {
    val res = getResources()
    // With no format arguments the plain getString is used, so the string is returned without
    // formatting.
    return if (formatArgs.isEmpty()) res.getString(resId) else res.getString(resId, *formatArgs)
}

fun getResColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(Utils.getApplication(), resId)
}

fun getResDrawable(@DrawableRes resId: Int): Drawable {
    // A null drawable raises Error, not Exception, so catch (e: Exception) blocks do not catch it.
    return ContextCompat.getDrawable(Utils.getApplication(), resId) ?: throw Error("drawable is null")
}

fun getDensity(): Float {
    val resources = Utils.getApplication().resources
    return resources.displayMetrics.density
}
