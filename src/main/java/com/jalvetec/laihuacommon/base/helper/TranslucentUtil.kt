/*
 * Makes the status and navigation bars see-through, with content drawn beneath them, and picks
 * dark or light bar icons from caller flags. It also offers a luminance test that callers can use
 * to choose those flags.
 */
package com.jalvetec.laihuacommon.base.helper

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.graphics.ColorUtils

import com.jalvetec.laihuacommon.ext.getNavigationBarHeight
import com.jalvetec.laihuacommon.ext.getStatusBarHeight

object TranslucentUtil {
    /**
     * 是否是亮色
     * true   颜色亮度 大于 0.5
     * false  颜色亮度 小于 0.5
     */
    fun isLightColor(color: Int): Boolean {
        // Luminance runs from 0 (black) to 1 (white), so white gives true and black gives false;
        // exactly 0.5 counts as light.
        return ColorUtils.calculateLuminance(color) >= 0.5
    }

    /**
     * 设置状态栏、导航栏透明
     * 状态栏、导航栏颜色需要在样式里面去修改
     */
    fun translucentStatusBar(
        window: Window,
        isLightColorStatusBar: Boolean,
        isLightColorNavigation: Boolean
    ) {
        //取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        //亮色状态栏使用暗色文字，亮色导航栏使用暗色按钮
        window.decorView.systemUiVisibility =
            (if (isLightColorStatusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0) or
                    // These layout flags let content extend under both bars while keeping the
                    // insets stable as the bars show or hide.
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    (if (isLightColorNavigation) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0)

        // 让 ContentView 内容覆盖状态栏，覆盖状态栏前，需要保证状态栏已经是透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        //修改状态栏颜色，必须要layout 树里面有背景色，这样设置才能生效。
        //style里面也可以设置，不受 layout 里面背景色的限制。
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Delegates to the imported getStatusBarHeight helper.
     */
    fun getStatusBarHeight(context: Context): Int {
        return getStatusBarHeight()
    }

    /**
     * Delegates to the imported getNavigationBarHeight helper.
     */
    fun getNavigationBarHeight(context: Context): Int {
        return getNavigationBarHeight()
    }
}
