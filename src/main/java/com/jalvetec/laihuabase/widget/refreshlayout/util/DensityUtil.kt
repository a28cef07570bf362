package com.jalvetec.laihuabase.widget.refreshlayout.util

import com.scwang.smart.refresh.layout.util.SmartUtil

/**
 * dp to px of the refresh layout, handed on to the served SmartRefreshLayout's SmartUtil.
 */
object DensityUtil {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = SmartUtil.dp2px(dpValue)

    @JvmStatic
    fun px2dp(pxValue: Int): Float = SmartUtil.px2dp(pxValue)
}
