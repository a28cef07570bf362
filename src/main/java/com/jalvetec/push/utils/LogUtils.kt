package com.jalvetec.push.utils

import android.util.Log

/**
 * The log of the push module, under one tag; allPrint off keeps only the errors.
 */
object LogUtils {
    private const val TAG = "JalvetecPush"

    @JvmStatic
    var allPrint: Boolean = true

    @JvmStatic
    fun i(msg: String?) {
        if (allPrint) Log.i(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
