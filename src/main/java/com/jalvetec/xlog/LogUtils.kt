package com.jalvetec.xlog

import android.util.Log

/**
 * Plain logcat helper with one switch: allPrint off silences it (the *When extensions also skip
 * building their message then).
 */
object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    var allPrint: Boolean = true

    @JvmStatic
    fun d(msg: String?) {
        if (allPrint) Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) {
        if (allPrint) Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        if (allPrint) Log.e(TAG, msg.toString())
    }
}
