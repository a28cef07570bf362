package com.jalvetec.framework.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Hides the soft keyboard when the user touches outside the focused text field.
 */
object EditTextInputHelper {

    /** For Activity.dispatchTouchEvent: a touch down outside the focused EditText hides the keyboard. */
    @JvmStatic
    fun checkAndHideSoftInputMethod(activity: Activity, ev: MotionEvent) {
        if (ev.action != MotionEvent.ACTION_DOWN) return
        val focused = activity.currentFocus as? EditText ?: return
        val rect = Rect()
        focused.getGlobalVisibleRect(rect)
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            hideSoftInputFromWindow(focused)
        }
    }

    @JvmStatic
    fun hideSoftInputFromWindow(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
