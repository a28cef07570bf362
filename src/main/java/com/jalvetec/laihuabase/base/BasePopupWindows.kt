/*
 * Base popup window that runs a caller-supplied callback right after it is shown at a location and
 * right after it is dismissed. The constructor sets a transparent background, enables clipping and
 * outside touch, and makes the window focusable only when the navigation bar height is above zero.
 */
package com.jalvetec.laihuabase.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.framework.utils.getNavigationBarHeight

abstract class BasePopupWindows(context: Context) : PopupWindow(context) {
    /**
     * Both callbacks default to empty lambdas, so showing or dismissing before setListener runs no
     * extra code.
     */
    private var show: () -> Unit = {}
    private var miss: () -> Unit = {}

    init {
        //隐藏背景色,一定要先设置background，在设置isFocusable(true)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //防止虚拟软键盘被弹出菜单遮住
        isClippingEnabled = true
        //使点击屏幕其它地方能够使PopUpWindow
        isFocusable = getNavigationBarHeight(context) > 0
        //使PopupWindow外部区域是可触摸的
        isOutsideTouchable = true
    }

    fun setListener(show: () -> Unit, dismiss: () -> Unit) {
        this.show = show
        miss = dismiss
    }

    /**
     * Only this overload triggers the show callback; other show methods such as showAsDropDown are
     * not overridden here.
     */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        show()
    }

    override fun dismiss() {
        super.dismiss()
        miss()
    }
}
