/*
 * Top-level helpers for screen, status bar and navigation bar sizes; when no context is given,
 * they fall back to Utils.getApplication().
 */
package com.jalvetec.framework.utils

import android.content.Context

fun getScreenWidth() = ScreenUtils.getScreenWidth(Utils.getApplication())
fun getScreenHeight() = ScreenUtils.getScreenHeight(Utils.getApplication())
fun getStatusBarHeight(context: Context? = null): Int {
    return StatusBarUtil.getStatusBarHeight(context?:Utils.getApplication())
}

fun getNavigationBarHeight(context: Context? = null): Int {
    val point= NavigationBarUtils.getNavigationBarSize(context?:Utils.getApplication())
    // Only the y component of the size point is returned.
    return point.y
}
