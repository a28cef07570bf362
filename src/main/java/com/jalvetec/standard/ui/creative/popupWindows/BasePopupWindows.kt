/*
 * A popup window base that sets a transparent background, clipping and outside touch when built,
 * and becomes focusable only when a navigation bar with nonzero height is found. Its overridden
 * showAtLocation and dismiss call the callbacks stored by setListener after the platform call.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.framework.utils.Utils

abstract class BasePopupWindows(context: Context) : PopupWindow(context) {
    /**
     * Both callbacks start as no-ops, so showing or dismissing before setListener adds nothing.
     */
    private var show: () -> Unit = {}
    private var miss: () -> Unit = {}

    init {
        // 设置背景
        setBackgroundDrawable(ColorDrawable(0x000000))
        // 设置是否允许弹窗超出屏幕大小范围
        setClippingEnabled(true)
        // 检测是否存在导航栏
        val resources: Resources = Utils.getResources()
        val identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // An id of 0 means the resource was not found, so no bar is assumed.
        var hasNavigationBar = if (identifier > 0) resources.getBoolean(identifier) else false
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            // The qemu.hw.mainkeys property is read by reflection: "1" clears the flag, "0" sets
            // it, and any other value keeps the resource result.
            val navBarOverride = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
            // A reflection failure is only printed, and the resource-based result stands.
            e.printStackTrace()
        }
        val navigationBarHeight = if (!hasNavigationBar) {
            0
        } else {
            val res: Resources = Utils.getResources()
            res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"))
        }
        // 有导航栏时才可获取焦点
        isFocusable = navigationBarHeight > 0
        // 设置弹窗外可点击
        isOutsideTouchable = true

    }

    fun setListener(show: () -> Unit, dismiss: () -> Unit) {
        this.show = show
        this.miss = dismiss
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        show()
    }

    override fun dismiss() {
        super.dismiss()
        // The stored dismiss callback runs after super.dismiss.
        miss()
    }
}
