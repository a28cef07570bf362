/*
 * Decides whether a navigation bar takes screen room by comparing the display's usable and real
 * heights, then checks the content view's bottom edge as a fallback.
 */
package com.jalvetec.laihuapublic.utils

import android.app.Activity
import android.graphics.Point
import android.view.View

object StatusBarUtils {
    /** Whether the activity's navigation bar takes room on the screen now. */
    @JvmStatic
    fun hasNavigationBarShow(activity: Activity): Boolean {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        val realSize = Point()
        display.getSize(size)
        display.getRealSize(realSize)
        val content = activity.findViewById<View>(android.R.id.content)
        // With real height 2400, content bottom 2274 and bar height 126, 2400 - 2274 = 126 >= 126
        // gives true even when the two display heights match.
        return realSize.y != size.y || (content != null && content.bottom < realSize.y && content.bottom > 0 && getNavigationBarHeight(activity) > 0 && realSize.y - content.bottom >= getNavigationBarHeight(activity))
    }

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int {
        val res = activity.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // 0 when the system defines no such dimension.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
