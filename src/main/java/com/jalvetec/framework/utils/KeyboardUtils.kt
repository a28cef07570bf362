/*
 * Wraps InputMethodManager calls that show or hide the soft keyboard for a view. A null context,
 * view or activity makes each call a no-op.
 */
package com.jalvetec.framework.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardUtils {

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        // Focus comes first because the input method only shows for a focused view; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        view.requestFocus()
        imm(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        if (context == null || view == null) return
        imm(context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides it for whatever view of the activity has the focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        // With nothing focused, the decor view's window token still names the window to hide from.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(activity, view)
    }

    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
