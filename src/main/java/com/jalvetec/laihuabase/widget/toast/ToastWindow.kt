/*
 * Shows a view in a PopupWindow placed relative to another view and can close it after a delay.
 * Callers get an instance from makeWindow, call setContentView to build the popup, chain the
 * optional setters, then call show. show copies the touch flags onto the popup, closes any current
 * display and posts showAtLocation to the anchor view's queue. Both views are held weakly, so show
 * does nothing once either is collected, and a main-looper handler runs the timed dismiss.
 */
package com.jalvetec.laihuabase.widget.toast

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.jalvetec.kt.module.base.R
import java.lang.ref.WeakReference

/**
 * 描    述：这是Toast的替代者，消息显示需要用到的一些高级功能，请使用popupwindow进行处理，本工具不提供
 * 背景定制信息的消息显示支持
 */
class ToastWindow private constructor() {


    companion object {
        /**
         * Durations in milliseconds passed to postDelayed; LENGTH_ALWAYS_SHOW skips scheduling a
         * dismiss.
         */
        const val LENGTH_SHORT = 2000
        const val LENGTH_LONG = 4000
        const val LENGTH_ALWAYS_SHOW = -1

        @JvmStatic
        fun makeWindow() = ToastWindow()
    }

    private var contentView: WeakReference<View>? = null
    private var showInView: WeakReference<View>? = null
    private var popupWindow: PopupWindow? = null
    private val handler = Handler(Looper.getMainLooper())
    private var isTouchable = true
    private var isOutsideTouchable = false
    private var gravity = Gravity.CENTER
    private var xOffset = 0
    private var yOffset = 0
    /**
     * One shared Runnable, so show can cancel the previous timer with removeCallbacks before
     * scheduling a new one.
     */
    private val dismissCallback = Runnable {
        dismiss()
    }

    /**
     * Builds a new PopupWindow on every call with a transparent background; width and height go
     * straight to its constructor. Throws IllegalArgumentException when the two views are equal.
     */
    fun setContentView(showInView: View, contentView: View, width: Int, height: Int): ToastWindow {
        this.contentView = WeakReference(contentView)
        this.showInView = WeakReference(showInView)
        checkViewValid(contentView, showInView)
        popupWindow = PopupWindow(contentView, width, height).apply {
            animationStyle = R.style.PopupAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return this
    }

    private fun checkViewValid(contentView: View, showInView: View) {
        if (showInView == contentView) {
            throw IllegalArgumentException(
                "showInView  不能是contentView, 因为contentView可能没有添加到UI窗口里," +
                        "popupwindow无法根据它去showAtLocation显示"
            )
        }
    }

    //弹窗是否接收触摸事件，在 show 时应用到 popupwindow
    fun setTouchable(isTouchable: Boolean): ToastWindow {
        this.isTouchable = isTouchable
        return this
    }

    //弹窗外部的触摸是否交给 popupwindow 处理，在 show 时应用
    fun setOutsideTouchable(isOutsideTouchable: Boolean): ToastWindow {
        this.isOutsideTouchable = isOutsideTouchable
        return this
    }

    fun setOffset(xOffset: Int = 0, yOffset: Int = 0): ToastWindow {
        this.xOffset = xOffset
        this.yOffset = yOffset
        return this
    }

    fun setGravity(gravity: Int = Gravity.CENTER): ToastWindow {
        this.gravity = gravity
        return this
    }

    /**
     * Null until setContentView has created the popup.
     */
    fun isShowing() = popupWindow?.isShowing

    /**
     * Exceptions are swallowed, and with no popup the call does nothing.
     */
    fun dismiss() {
        try {
            popupWindow?.let {
                it.dismiss()
            }
        } catch (ignore: Exception) {
        }
    }

    fun show(dismissDuration: Int = ToastWindow.LENGTH_ALWAYS_SHOW) {
        val contentView = contentView?.get()
        contentView?.let { contentView ->
            showInView?.get()?.let { showInView ->
                checkViewValid(contentView, showInView)
                val context = showInView.context
                // A finishing or destroyed Activity is skipped so the popup is not attached to its
                // window.
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }
                popupWindow?.run {
                    isTouchable = this@ToastWindow.isTouchable
                    isOutsideTouchable = this@ToastWindow.isOutsideTouchable
                }
                // Closing first lets a repeated show restart the display.
                dismiss()
                showInView.post {
                    try {
                        // Gravity and offsets are read when the posted block runs, not when show
                        // was called.
                        popupWindow?.showAtLocation(showInView, gravity, xOffset, yOffset)
                        handler.removeCallbacks(dismissCallback)
                        if (dismissDuration != LENGTH_ALWAYS_SHOW) {
                            handler.postDelayed(dismissCallback, dismissDuration.toLong())
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }
}
