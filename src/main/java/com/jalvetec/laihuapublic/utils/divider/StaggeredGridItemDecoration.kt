/*
 * Spaces the items of a StaggeredGridLayoutManager list evenly between columns and below each
 * item. The Builder collects the spacing and the two edge flags. getItemOffsets reads each item's
 * span index to split the spacing between its left and right sides.
 */
package com.jalvetec.laihuapublic.utils.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even spacing between the columns and rows of a vertical StaggeredGridLayoutManager; with
 * includeEdge the outer left/right/bottom edges get the spacing too, with includeStartEdge the
 * first row gets it above.
 */
class StaggeredGridItemDecoration(builder: Builder) : RecyclerView.ItemDecoration() {

    private val spacing = builder.spacing
    private val includeEdge = builder.includeEdge
    private val includeStartEdge = builder.includeStartEdge

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With any other layout manager the offsets are left unset.
        val lm = parent.layoutManager as? StaggeredGridLayoutManager ?: return
        val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanCount = lm.spanCount
        // A full-span item is treated as column 0.
        val column = if (lp.isFullSpan) 0 else lp.spanIndex
        val position = parent.getChildAdapterPosition(view)
        if (includeEdge) {
            // With spacing 30 and 3 columns, the left/right insets are 30/10, 20/20 and 10/30.
            // Every inner gap and both outer edges are then 30 px.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.bottom = spacing
        } else {
            // Here the insets are 0/20, 10/10 and 20/0, so inner gaps stay 30 px and the outer
            // sides get nothing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.bottom = spacing
        }
        // Adapter positions 0 until spanCount count as the first row for the top spacing.
        outRect.top = if (includeStartEdge && position in 0 until spanCount) spacing else 0
    }

    class Builder {
        internal var spacing = 0
        internal var includeEdge = false
        internal var includeStartEdge = false

        fun spacingSize(size: Int): Builder {
            spacing = size
            return this
        }

        fun includeEdge(): Builder {
            includeEdge = true
            return this
        }

        fun includeStartEdge(): Builder {
            includeStartEdge = true
            return this
        }
    }
}
