package com.jalvetec.framework.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen sizes in pixels.
 */
object ScreenUtils {

    /** Width of the app's display area. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height of the app's display area (without the system bars that overlay nothing). */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Full physical height, system bars included. */
    @JvmStatic
    fun getRealScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return getScreenHeight(context)
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Utils.getResources().displayMetrics.density + 0.5f).toInt()
}
