/*
 * Converts between dp and px by the context's display density. Adding 0.5 before truncating rounds
 * positive results to nearest, so 10 dp at density 2.75 gives 28 px.
 */
package com.jalvetec.laihuapublic.utils

import android.content.Context

/**
 * Unit conversions against a context's display.
 */
object ConvertUtils {
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, pxValue: Float): Int = (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
}
