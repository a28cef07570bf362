package com.jalvetec.push.utils

import android.util.Log

/**
 * The log of the push module, under one tag.
 */
object LogUtils {
    private const val TAG = "JalvetecPush"

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }
}
