package com.jalvetec.framework.utils

import android.os.Looper
import android.util.Log

/**
 * Checks of what the code expects (which thread it runs on, states that must not happen). With
 * assertEnable (the developer's strict mode) a failed check throws; otherwise it is logged.
 */
object AssertUtils {

    private const val TAG = "AssertUtils"

    @JvmStatic
    var assertEnable: Boolean = false

    /** The caller must run on the main thread. */
    @JvmStatic
    fun expectOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) oops(IllegalStateException("expected the main thread, on ${Thread.currentThread().name}"))
    }

    /** The caller must run off the main thread (it blocks). */
    @JvmStatic
    fun expectOnThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) oops(IllegalStateException("expected a background thread, on the main thread"))
    }

    @JvmStatic
    fun oops(throwable: Throwable) {
        if (assertEnable) throw throwable
        Log.e(TAG, throwable.message, throwable)
    }
}
