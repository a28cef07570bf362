/*
 * Top-level helpers that toggle visibility and read resources and screen size through the app-wide
 * AppContext, so callers need no Context of their own.
 */
package com.jalvetec.laihuacommon.ext

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jalvetec.laihuacommon.base.AppContext

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE rather than INVISIBLE, so the view also gives up its layout space.
    visibility = View.GONE
}

fun getResDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(AppContext, id)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppContext, id)

val screenWidth: Int
    get() = getScreenWidth()

val screenHeight: Int
    get() = getScreenHeight()
