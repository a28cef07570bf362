/*
 * Screen and system-bar size helpers built on the Application from Utils. Width and height come
 * from the default display's metrics. The status bar height is read by reflection on the internal
 * dimen class, with a fixed pixel fallback. The navigation-bar functions first read the
 * framework's config_showNavigationBar flag. The qemu.hw.mainkeys system property, read by
 * reflection, can then override it. Only when the bar counts as shown do they look up its
 * dimension.
 */
package com.jalvetec.kotlin.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.jalvetec.framework.utils.Utils

/**
 * The internal class is named with a dollar sign because it is nested; the backslash escapes it in
 * the Kotlin string.
 */
const val DIMEN_RES_PATH = "com.android.internal.R\$dimen"

const val STATUS_BAR_RES_ID = "status_bar_height"

/**
 * 获取屏幕宽度
 */
fun getScreenWidth(): Int {
    // A fresh DisplayMetrics is filled on each call, so the value tracks the current display
    // state.
    val wm = Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels;
}

/**
 * 获取屏幕高度
 */
fun getScreenHeight(): Int {
    val wm = Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels;
}

fun getStatusBarHeight(): Int {
    // Returned unchanged if any reflective step or the resource lookup throws.
    var sbar = 38
    try {
        val localClass = Class.forName(DIMEN_RES_PATH)
        val localObject = localClass.newInstance()
        // The field holds a resource id; it is read through an instance, turned into text and
        // parsed back to an Int.
        val statusBarResId = Integer.parseInt(
            localClass.getField(STATUS_BAR_RES_ID).get(localObject).toString()
        )
        sbar = Utils.getResources().getDimensionPixelSize(statusBarResId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return sbar
}

//获取"底部虚拟栏高度"的方法
fun getNavigationBarHeight(): Int {
    var isShowNavBar = false
    var navigationBarHeight = 0
    var systemPropertiesClass: Class<*>? = null
    val rs = Utils.getResources()
    // getIdentifier returns 0 when the resource is absent, so the check below leaves the flag
    // false.
    var id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
    //获取系统是否有NavigationBar
    if (id > 0) {
        isShowNavBar = rs.getBoolean(id)
    }
    try {
        var sysProperty: String?
        systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val m = systemPropertiesClass!!.getMethod("get", java.lang.String::class.java)
        sysProperty = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        // A value of "1" hides the bar and "0" shows it. Any other value, including an empty one,
        // keeps the config result.
        if ("1" == sysProperty) {
            isShowNavBar = false
        } else if ("0" == sysProperty) {
            isShowNavBar = true
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    if (isShowNavBar) {
        //获取NavigationBar的高度
        id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
        // This lookup sits outside the try block, so any exception from it reaches the caller.
        navigationBarHeight = rs.getDimensionPixelSize(id)
    }
    return navigationBarHeight
}

//获取"右边虚拟栏宽度"的方法
fun getNavigationBarWidth(): Int {
    var isShowNavBar = false
    var navigationBarWidth = 0
    var systemPropertiesClass: Class<*>? = null
    val rs = Utils.getResources()
    var id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
    //获取系统是否有NavigationBar
    if (id > 0) {
        isShowNavBar = rs.getBoolean(id)
    }
    try {
        var sysProperty: String?
        systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val m = systemPropertiesClass!!.getMethod("get", java.lang.String::class.java)
        sysProperty = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        if ("1" == sysProperty) {
            isShowNavBar = false
        } else if ("0" == sysProperty) {
            isShowNavBar = true
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    if (isShowNavBar) {
        //获取NavigationBar的宽度
        id = rs.getIdentifier("navigation_bar_width", "dimen", "android")
        // Same decision as the height function, but reads navigation_bar_width; 0 is returned when
        // the bar counts as hidden.
        navigationBarWidth = rs.getDimensionPixelSize(id)
    }
    return navigationBarWidth
}

//判断底部有没有虚拟Bar
fun checkDeviceHasNavigationBar(): Boolean {
    // Uses the same config-then-property decision as the size functions but returns only the flag.
    var hasNavigationBar = false
    var systemPropertiesClass: Class<*>? = null
    val rs = Utils.getResources()

    //判断配置文件配置
    val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
    if (id > 0) {
        hasNavigationBar = rs.getBoolean(id)
    }
    try {
        //判断虚拟键是否被隐藏
        var sysProperty: String?
        systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val m = systemPropertiesClass!!.getMethod("get", java.lang.String::class.java)
        sysProperty = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
        if ("1" == sysProperty) {
            hasNavigationBar = false
        } else if ("0" == sysProperty) {
            hasNavigationBar = true
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return hasNavigationBar
}
