/*
 * Turns RecyclerView vertical scroll deltas into a position clamped to 0..maxScrollY and hands it
 * to scrollTo. The position is held at 0 until the accumulated scroll reaches 100 dp.
 */
package com.jalvetec.framework.utils

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ext.dp2pxInt

import kotlin.math.max
import kotlin.math.min

/**
 * RecyclerView 滑动监听器
 */
class SimpleOnScrollListener(var maxScrollY: Int, val scrollTo: (scrollY: Int) -> Unit) : RecyclerView.OnScrollListener() {

    var currentScrollY = 0

    var totalScrollY = 0 // 累计滑动距离

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalScrollY += dy //累加y值

        // Below the threshold currentScrollY is left as it was.
        if (totalScrollY < 100.dp2pxInt) {
            scrollTo(0)
            return
        }

        currentScrollY += dy

        // With maxScrollY 200, a current value of 150 and dy 80, the sum 230 is clamped to 200.
        currentScrollY = max(0, min(maxScrollY, currentScrollY))

        scrollTo(currentScrollY)
    }

    fun reset() {
        totalScrollY = 0
        currentScrollY = 0
        scrollTo(0)
    }

}
