package com.jalvetec.framework.utils

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager

object NavigationBarUtils {

    /**
     * The navigation bar's size: the part of the real display that the app's area leaves out (x
     * for a bar at the side, y for a bar at the bottom); (0, 0) without one.
     */
    @JvmStatic
    fun getNavigationBarSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return Point()
        val app = DisplayMetrics()
        val real = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(app)
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(real)
        return when {
            app.widthPixels < real.widthPixels -> Point(real.widthPixels - app.widthPixels, 0)
            app.heightPixels < real.heightPixels -> Point(0, real.heightPixels - app.heightPixels)
            else -> Point()
        }
    }
}
