/*
 * Turns a RecyclerView's horizontal scroll state into the start and end of the visible window, as
 * fractions of the whole content width, and hands them to a callback.
 */
package com.jalvetec.standard.ui.vip.fragment

import androidx.recyclerview.widget.RecyclerView

class VipFragmentHorizontalScrollBarListener internal constructor(private val onScroll:(start:Float, stop:Float) -> Unit): RecyclerView.OnScrollListener(){


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val extent = recyclerView.computeHorizontalScrollExtent()
        val range = recyclerView.computeHorizontalScrollRange()
        val offset = recyclerView.computeHorizontalScrollOffset()

        val rangeF = range.toFloat()
        // Range 1000, extent 250 and offset 500 give start 0.5 and stop 0.75; a range of 0 yields
        // non-finite values.
        val start = offset / rangeF
        val stop = (offset + extent) / rangeF
        onScroll(start, stop)
    }
}
