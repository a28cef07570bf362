/*
 * Turns horizontal RecyclerView scrolling into the start and end of the visible window, each as a
 * fraction of the full scrollable width.
 */
package com.jalvetec.standard.ui.vip

import androidx.recyclerview.widget.RecyclerView

class MetaVipCenterActivityHorizontalScrollBarListener(
    private val onScroll: (
        startRadio: Float,
        endRadio: Float,
    ) -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val extent = recyclerView.computeHorizontalScrollExtent()
        val range = recyclerView.computeHorizontalScrollRange()
        val offset = recyclerView.computeHorizontalScrollOffset()
        // For example, offset 200, extent 300 and range 1000 give a start of 0.2 and an end of
        // 0.5.
        onScroll(
            offset / range.toFloat(),
            (offset + extent) / range.toFloat()
        )
    }
}
