package com.jalvetec.framework.utils.inputmethod

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard of an activity: an invisible, zero-width popup over the window is
 * resized by the keyboard (adjustResize), and the part of the screen below its visible frame is
 * the keyboard's height. start() shows the popup once the activity's window is ready; close()
 * removes it.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    /** Implemented by panels that move above the soft keyboard. */
    interface KeyboardHeightAdapter {
        /** How far the panel must move up for a keyboard [methodHeight] high. */
        fun onInputMethodNeedMarginBottom(methodHeight: Int): Int

        fun onInputMethodClose()
    }

    private var observer: KeyboardHeightObserver? = null
    private var lastHeight = -1
    private val popupView = View(activity)
    private val parentView: View = activity.findViewById(android.R.id.content)

    init {
        contentView = popupView
        @Suppress("DEPRECATION")
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener { handleLayout() }
    }

    fun start() {
        if (isShowing) return
        if (parentView.windowToken != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        } else {
            parentView.post { if (!isShowing && parentView.windowToken != null && !activity.isFinishing) showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0) }
        }
    }

    fun close() {
        observer = null
        dismiss()
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    private fun handleLayout() {
        val screen = Point()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getSize(screen)
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        val keyboardHeight = (screen.y - rect.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            observer?.onKeyboardHeightChanged(keyboardHeight, activity.resources.configuration.orientation)
        }
    }
}
