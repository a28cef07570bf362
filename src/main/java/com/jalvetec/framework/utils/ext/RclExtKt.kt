/*
 * RecyclerView helpers that report horizontal scroll position as fractions and remove all item
 * decorations.
 */
package com.jalvetec.framework.utils.ext

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.horizontalScrollBarListener(onScroll: (Float, Float) -> Unit) {
    this.addOnScrollListener(object :RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val extend = recyclerView.computeHorizontalScrollExtent()
            val range = recyclerView.computeHorizontalScrollRange()
            val offset = recyclerView.computeHorizontalScrollOffset()
            // Gives the start and end of the visible window as fractions of the content, e.g.
            // offset 200, extent 300 and range 1000 give 0.2 and 0.5. A zero range gives NaN or
            // Infinity.
            onScroll(offset / range.toFloat(),(offset + extend) / range.toFloat())
        }
    })
}

fun RecyclerView.cleanItemDecoration() {
    // The count is read once, and index 0 is removed each time because the list shrinks after
    // every removal.
    for (i in 0 until itemDecorationCount){
        removeItemDecorationAt(0)
    }
}
