/*
 * Gives each cell offsets so that rows and columns are split by equal gaps. When a drawable is
 * set, it also paints that drawable into the gaps. The column comes from position % spanCount, so
 * every cell counts as one span.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps between the cells of a grid: `space` px between columns and rows (no outer edge). Built from
 * a context, the gaps are the theme's list divider, drawn.
 */
class DividerGridItemDecoration private constructor(private var space: Int, private var divider: Drawable?) :
    RecyclerView.ItemDecoration() {

    /**
     * Has no drawable, so only offsets are applied and nothing is drawn until setColor.
     */
    constructor(space: Int) : this(space, null)

    constructor(context: Context) : this(0, context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val d = it.getDrawable(0)
        it.recycle()
        d
    }) {
        // Runs after the primary constructor. The gap is the divider's own height, at least 1 px,
        // or 1 px when there is no divider.
        space = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 1
    }

    fun setDividerHeight(height: Int) {
        space = height
    }

    /** The gaps drawn in one colour (0: transparent, gaps only). */
    fun setColor(color: Int) {
        divider = ColorDrawable(color)
    }

    /**
     * Any other layout manager counts as a single column.
     */
    private fun spanCount(parent: RecyclerView): Int = when (val lm = parent.layoutManager) {
        is GridLayoutManager -> lm.spanCount
        is StaggeredGridLayoutManager -> lm.spanCount
        else -> 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = spanCount(parent)
        val column = position % spanCount
        // Every cell gives up space*(spanCount-1)/spanCount in total, so the columns keep equal
        // widths. With a space of 12 and 3 columns, left/right are 0/8, 4/4 and 8/0, and each gap
        // between neighbours adds up to 12.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) outRect.top = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        val spanCount = spanCount(parent)
        // This is where the last row starts: 7 items in 3 columns give 6, so only item 6 gets no
        // gap drawn below it.
        val lastRowStart = (state.itemCount - 1) / spanCount * spanCount
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val lastRow = position >= lastRowStart
            if (!lastRow) {
                d.setBounds(child.left, child.bottom, child.right, child.bottom + space)
                d.draw(c)
            }
            if (position % spanCount != spanCount - 1) {
                // A right-hand gap reaches down through the row gap below it to fill the crossing,
                // except in the last row.
                d.setBounds(child.right, child.top, child.right + space, if (lastRow) child.bottom else child.bottom + space)
                d.draw(c)
            }
        }
    }
}
