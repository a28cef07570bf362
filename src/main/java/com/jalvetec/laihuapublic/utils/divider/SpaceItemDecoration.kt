package com.jalvetec.laihuapublic.utils.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even spacing of a list: between the items of a horizontal list (orientation 0), below the items
 * of a vertical list (orientation 1) and, in a grid, between its columns as well. With includeEdge
 * the outer edges get the same space. A grid's rows may be spaced apart by another amount (rowSpace).
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val includeEdge: Boolean = false,
    private val orientation: Int = VERTICAL
) : RecyclerView.ItemDecoration() {

    /** The space between the rows of a grid (by default [space]). */
    private var rowSpace = space

    constructor(space: Int, orientation: Int) : this(space, false, orientation)

    constructor(space: Int, rowSpace: Int, includeEdge: Boolean, orientation: Int) : this(space, includeEdge, orientation) {
        this.rowSpace = rowSpace
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val spanCount = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> lm.spanCount
            is StaggeredGridLayoutManager -> lm.spanCount
            else -> 1
        }
        if (orientation == HORIZONTAL) {
            if (includeEdge && position == 0) outRect.left = space
            if (includeEdge || position < count - 1) outRect.right = space
            return
        }
        if (spanCount > 1) {
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = space - column * space / spanCount
                outRect.right = (column + 1) * space / spanCount
                if (position < spanCount) outRect.top = rowSpace
                outRect.bottom = rowSpace
            } else {
                outRect.left = column * space / spanCount
                outRect.right = space - (column + 1) * space / spanCount
                if (position >= spanCount) outRect.top = rowSpace
            }
        } else {
            if (includeEdge && position == 0) outRect.top = space
            if (includeEdge || position < count - 1) outRect.bottom = space
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
