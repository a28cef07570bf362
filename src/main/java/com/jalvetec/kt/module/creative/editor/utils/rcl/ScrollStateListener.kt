/*
 * Turns vertical scroll deltas into direction callbacks. Each nonzero dy adds to a running total
 * and to a run for the current direction, and that run restarts at zero when the direction flips.
 * A dy of zero changes nothing and calls neither callback.
 */
package com.jalvetec.kt.module.creative.editor.utils.rcl

import androidx.recyclerview.widget.RecyclerView

abstract class ScrollStateListener : RecyclerView.OnScrollListener() {

    var scrollType = ScrollType.NONE
    var currentScrollY = 0
    var totalScrollY = 0

    enum class ScrollType {
        UP, DOWN, NONE
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalScrollY += dy
        if (dy < 0) {
            if (scrollType != ScrollType.UP) {
                scrollType = ScrollType.UP
                currentScrollY = 0
            }
            // Example: down 10, down 5, then up -3 gives onScrollUp(12, -3).
            currentScrollY += dy
            onScrollUp(totalScrollY, currentScrollY)
        } else if(dy > 0) {
            if (scrollType != ScrollType.DOWN) {
                scrollType = ScrollType.DOWN
                currentScrollY = 0
            }
            currentScrollY += dy
            onScrollDown(totalScrollY, currentScrollY)
        }

    }

    abstract fun onScrollUp(totalScrollY: Int, currentScrollY: Int)
    abstract fun onScrollDown(totalScrollY: Int, currentScrollY: Int)
}
