package com.jalvetec.framework.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontal list. */
fun RecyclerView.linearHor() {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

/** A vertical grid of [spanCount] columns. */
fun RecyclerView.grid(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount.coerceAtLeast(1))
}

/** Adds [first] px before the first item and [last] px after the last one, along the list. */
class FirstLastItemDecoration(private val first: Int, private val last: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (position == 0) {
            if (horizontal) outRect.left = first else outRect.top = first
        }
        if (position == state.itemCount - 1) {
            if (horizontal) outRect.right = last else outRect.bottom = last
        }
    }
}
