package com.jalvetec.framework.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status bar colour, translucency and icon (light/dark) mode.
 */
object StatusBarUtil {

    /** Status bar height in px, from the system dimen. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Colours the status bar with [color], darkened by [statusBarAlpha] (0..255). */
    @JvmStatic
    @JvmOverloads
    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int = 0) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = calculateStatusColor(color, statusBarAlpha)
    }

    /** Content goes under a transparent status bar, shaded black by [statusBarAlpha] (0..255). */
    @JvmStatic
    @JvmOverloads
    fun setTranslucent(activity: Activity, statusBarAlpha: Int = 112) {
        setTransparent(activity)
        activity.window.statusBarColor = Color.argb(statusBarAlpha.coerceIn(0, 255), 0, 0, 0)
    }

    /**
     * For a screen whose fragments put an image under the status bar: the bar becomes transparent;
     * [needOffsetView], when given, is moved down by the bar's height.
     */
    @JvmStatic
    fun setTransparentForImageViewInFragment(activity: Activity, needOffsetView: View?) {
        setTransparent(activity)
        needOffsetView?.let {
            val lp = it.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
            lp.topMargin += getStatusBarHeight(activity)
            it.layoutParams = lp
        }
    }

    /** Dark status bar icons on API 23+ when [dark] is true, light ones otherwise. */
    @JvmStatic
    @JvmOverloads
    fun setStatusBarDarkModeOfVersionM(activity: Activity, dark: Boolean = true) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        var flags = decor.systemUiVisibility
        flags = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decor.systemUiVisibility = flags
    }

    /**
     * MIUI's own switch for dark status bar icons (through its window flag extension); elsewhere
     * falls back to the API 23 flag. Returns whether it was applied.
     */
    @JvmStatic
    fun MiuiSetStatusBarDarkMode(darkmode: Boolean, activity: Activity): Boolean {
        return try {
            val clazz: Class<out Window> = activity.window.javaClass
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.invoke(activity.window, if (darkmode) darkModeFlag else 0, darkModeFlag)
            true
        } catch (e: Exception) {
            setStatusBarDarkModeOfVersionM(activity, darkmode)
            false
        }
    }

    /**
     * Flyme's own switch for dark status bar icons (through its window attributes); returns whether
     * it was applied.
     */
    @JvmStatic
    fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        if (window == null) return false
        return try {
            val lp = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = if (dark) value or bit else value and bit.inv()
            meizuFlags.setInt(lp, value)
            window.attributes = lp
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun setTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun calculateStatusColor(color: Int, alpha: Int): Int {
        if (alpha <= 0) return color
        val a = 1 - alpha.coerceAtMost(255) / 255f
        val r = ((color shr 16 and 0xff) * a + 0.5).toInt()
        val g = ((color shr 8 and 0xff) * a + 0.5).toInt()
        val b = ((color and 0xff) * a + 0.5).toInt()
        return 0xff shl 24 or (r shl 16) or (g shl 8) or b
    }
}
