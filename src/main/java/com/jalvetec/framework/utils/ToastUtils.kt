/*
 * Shows toasts from strings or string resources, always posting the display work to the main
 * looper so callers may run on any thread. showTop, showCenter and showView share the toast slot,
 * so each one cancels whichever of them is still showing. showAndCancelLast uses its own slot, and
 * show never cancels anything.
 */
package com.jalvetec.framework.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.jalvetec.framework.inject.Injection

object ToastUtils {

    /**
     * One checker serves every caller, so the rate limit spans the whole object rather than each
     * call site.
     */
    private val tooFastChecker by lazy { TooFastChecker() }

    var toast: Toast? = null
    var toastLast: Toast? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun getString(resId: Int) = ViewUtils.getString(resId)

    private fun getString(resId: Int, vararg value: Any?) = ViewUtils.getString(resId, *value)

    fun showLimited(resId: Int) {
        showLimited(getString(resId))
    }

    fun showLimited(str: String) {
        // Blank text returns here before the checker is consulted.
        if (LhStringUtils.isBlank(str) || tooFastChecker.isTooFast()) {
            return
        }
        show(str)
    }

    fun show(resId: Int) {
        show(getString(resId))
    }

    fun show(str: String?, duration: Int = Toast.LENGTH_SHORT) {
        // Null becomes empty, so null or whitespace-only text shows nothing, and this is checked
        // before anything is posted.
        if ((str ?: "").trim().isBlank()) return

        mainHandler.post {
            Toast.makeText(Injection.getAppInject().application, str, duration).show()
        }
    }

    fun showTop(resId: Int){
        showTop(getString(resId))
    }

    fun showTop(str: String) {
        mainHandler.post {
            // Cancelling the shared slot also dismisses a toast still shown by showView or
            // showCenter.
            toast?.cancel()
            toast = Toast.makeText(Injection.getAppInject().application, str, Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.TOP, 0, 0)
            toast?.show()
        }
    }

    fun showView(view: View, gravity: Int, x: Int, y: Int) {
        mainHandler.post {
            toast?.cancel()
            toast = Toast(Injection.getAppInject().application).apply {
                duration = Toast.LENGTH_LONG
            }
            toast?.setGravity(gravity, x, y)
            toast?.view = view
            toast?.show()
        }
    }

    fun showAndCancelLast(strId: Int) {
        showAndCancelLast(getString(strId))
    }

    fun showAndCancelLast(string: String) {
        mainHandler.post {
            // Only the previous call's toast is cancelled here; a toast in the shared slot stays
            // visible.
            toastLast?.cancel()
            toastLast = Toast.makeText(Injection.getAppInject().application, string, Toast.LENGTH_SHORT)
            toastLast?.show()
        }
    }

    fun showCenter(str: String) {
        mainHandler.post {
            toast?.cancel()
            toast = Toast.makeText(Injection.getAppInject().application,str, Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        }
    }
}
