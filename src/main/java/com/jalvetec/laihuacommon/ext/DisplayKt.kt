/*
 * Converts between dp, px and sp with the app's display metrics, and reads the screen size and
 * system bar heights, falling back across several sources.
 */
package com.jalvetec.laihuacommon.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import com.jalvetec.laihuacommon.base.AppContext

fun Int.px2dp(): Float {
    return this / AppContext.resources.displayMetrics.density
}

fun Int.dp2px(): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (this * AppContext.resources.displayMetrics.density + 0.5f).toInt()
}

fun Int.dp2sp() : Int {
    // Divides by scaledDensity with the same rounding, so 31 at scaledDensity 2 gives 15.5 + 0.5 =
    // 16.
    return (this / AppContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun getScreenWidth() = getScreenSize(AppContext).width

fun getScreenHeight() = getScreenSize(AppContext).height

/**
 * Reads the app resources' metrics rather than the window or real display size that getScreenSize
 * uses.
 */
fun getScreenHeight2() = AppContext.resources.displayMetrics.heightPixels

fun getScreenSize(content: Context): Size {
    val wm: WindowManager = content.getSystemService(WindowManager::class.java)
    // Tries the window bounds on API 30 and above, then the default display's real metrics, then
    // the system resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = wm.currentWindowMetrics
        return Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
    }
    val display = wm.defaultDisplay
    if (display != null) {
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        return Size(outMetrics.widthPixels, outMetrics.heightPixels)
    }
    return getScreenSizeFromResource()
}

fun getScreenSizeFromResource(): Size {
    val metrics = Resources.getSystem().displayMetrics
    return Size(metrics.widthPixels, metrics.heightPixels)
}

fun getStatusBarHeight(): Int {
    val resource = Resources.getSystem()
    val resourceId = resource.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the dimen is absent, so the height falls back to 0.
    return if (resourceId > 0) resource.getDimensionPixelSize(resourceId) else 0
}

/**
 * 导航栏的高度
 * @return 导航栏的高度(int)
 */
@SuppressLint("InternalInsetResource")
fun getNavigationBarHeight(): Int {
    val resource = Resources.getSystem()
    //获取虚拟按键的高度
    val resourceId = resource.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resource.getDimensionPixelSize(resourceId) else 0
}
