/*
 * Spaces RecyclerView items along the scroll axis: the first item gets `first` before it, the last
 * item gets `last` after it, and each gap between neighbours is made of two halves of
 * normalItemMargin. getItemOffsets checks the layout manager and, by its orientation, calls
 * horizontalMargin or verticalMargin. Both use the child's adapter position and the adapter's item
 * count.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*
 * @desc : 设置leftMargin <-> rightMargin
 */
class FirstLastMarginItemDecoration(val first: Int, val last: Int, val normalItemMargin: Int) : RecyclerView.ItemDecoration() {
    /**
     * Uses one value for both the first and the last edge.
     */
    constructor(marginFirstLast: Int, normalItemMargin: Int)
            : this(marginFirstLast, marginFirstLast, normalItemMargin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A layout manager that is not a LinearLayoutManager makes every offset query throw.
        if (parent.layoutManager !is LinearLayoutManager) throw IllegalArgumentException("目前仅支持:LinearLayoutManager")
        when ((parent.layoutManager as LinearLayoutManager).orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                horizontalMargin(parent, view, outRect)
            }
            else -> {
                verticalMargin(parent, view, outRect)
            }
        }
    }

    private fun horizontalMargin(parent: RecyclerView, view: View, outRect: Rect) {
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            // With normalItemMargin 10, each inner edge gets 5, so neighbours sit 10 apart. An odd
            // value such as 11 also gives 5 per side, because of integer division.
            0 -> outRect.left = first
            else -> outRect.left = normalItemMargin / 2
        }
        // A lone item is both position 0 and itemCount - 1, so it gets first on the left and last
        // on the right. With no adapter, the right offset keeps the value from super.
        parent.adapter?.let {
            when (position) {
                it.itemCount - 1 -> outRect.right = last
                else -> outRect.right = normalItemMargin / 2
            }
        }
    }

    /**
     * Mirrors horizontalMargin, using top and bottom instead of left and right.
     */
    private fun verticalMargin(parent: RecyclerView, view: View, outRect: Rect) {
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            0 -> outRect.top = first
            else -> outRect.top = normalItemMargin / 2
        }
        parent.adapter?.let {
            when (position) {
                it.itemCount - 1 -> outRect.bottom = last
                else -> outRect.bottom = normalItemMargin / 2
            }
        }
    }
}
