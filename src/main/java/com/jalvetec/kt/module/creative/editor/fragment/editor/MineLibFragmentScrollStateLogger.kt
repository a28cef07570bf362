/*
 * Keeps an isShow flag for the "mine" section based on scroll direction and distance, and logs
 * each switch.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.utils.rcl.ScrollStateListener
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

class MineLibFragmentScrollStateLogger : ScrollStateListener() {
    var isShow = true
    override fun onScrollUp(totalScrollY: Int, currentScrollY: Int) {
        // Hiding needs a single scroll step larger than 10dp while the section is shown.
        if (abs(currentScrollY) > dip2px(10f) && isShow) {
            JalvetecLogger.i("查看更多  隐藏 我的")
            isShow = false
        }

    }

    override fun onScrollDown(totalScrollY: Int, currentScrollY: Int) {
        // Showing needs a total offset of at least 30dp, a step larger than 10dp, and the hidden
        // state. The isShow check makes each switch happen only once.
        if (totalScrollY >= dip2px(30f) && abs(currentScrollY) > dip2px(10f) && !isShow) {
            JalvetecLogger.i("查看更多  显示 我的")
            isShow = true
        }
    }
}
