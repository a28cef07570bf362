/*
 * Computes per-item offsets for a vertical grid RecyclerView, and can optionally draw red column
 * guide lines for debugging. getItemOffsets splits the horizontal gap between the left edge, the
 * inner columns and the right edge, then recomputes the left inset from the fixed itemWidth and
 * the parent's measured width. It gives the first items one top margin and the rest another, and
 * adds a bottom margin only when lastRowCheck accepts the position. Any layout manager other than
 * a vertical GridLayoutManager throws.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class TemplateItemDecoration(
        private val leftItemMarginLeft: Int,
        private val rightItemMarginRight: Int,
        private val itemHorizontalSpace: Int,
        private val topRowMarginTop: Int,
        private val itemMarginTop: Int,
        private val lastItemMarginBottom: Int,
        private val spanSize: Int,
        val tag: String,
        private val itemWidth: Int
) : RecyclerView.ItemDecoration() {

    var showDebugLine = false

    /**
     * Decides which adapter positions get lastItemMarginBottom; while it is null, no item receives
     * a bottom offset.
     */
    var lastRowCheck: ((position: Int) -> Boolean)? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            if (manager.orientation == GridLayoutManager.VERTICAL) {
                // The cast assumes every child carries GridLayoutManager params, which holds under
                // the GridLayoutManager check above.
                val params = view.layoutParams as GridLayoutManager.LayoutParams
                val halfHorizontalSpce = itemHorizontalSpace / 2
                val numColumn = manager.spanCount / spanSize
                val column = params.spanIndex / numColumn
                if (column == 0) {
                    outRect.left = leftItemMarginLeft
                    outRect.right = halfHorizontalSpce
                } else if (column == spanSize - 1) {
                    outRect.left = halfHorizontalSpce
                    outRect.right = rightItemMarginRight
                } else {
                    outRect.right = halfHorizontalSpce
                    outRect.left = halfHorizontalSpce
                }
                // This replaces the left inset chosen in the branch above, so only the right
                // values from that branch take effect.
                if (column == 0) {
                    outRect.left = leftItemMarginLeft
                } else {
                    // Example: leftItemMarginLeft=16, itemWidth=100, itemHorizontalSpace=10,
                    // measuredWidth=360, spanSize=3 gives column 1 a left of 16+100+0+10-120=6 and
                    // column 2 a left of 16+100+110+10-240=-4.
                    outRect.left = leftItemMarginLeft + itemWidth + (itemWidth + itemHorizontalSpace) * (column - 1) + itemHorizontalSpace - (parent.measuredWidth / spanSize) * column
                }
                val position = parent.getChildAdapterPosition(view)
                // Adapter positions below spanSize count as the first row.
                if (position < spanSize) {
                    //第一行的margin
                    outRect.top = topRowMarginTop
                } else {
                    //和上一行的margin
                    outRect.top = itemMarginTop
                }
                parent.adapter?.let {
                    it.itemCount
                    if (lastRowCheck?.invoke(position) == true) {
                        outRect.bottom = lastItemMarginBottom
                    }
                }
            } else {
                // Only vertical grids are handled; horizontal orientation fails fast.
                throw UnsupportedOperationException("非纵向排列方向不可用")
            }
        } else {
            throw UnsupportedOperationException("不支持该layoutManager")
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // 画笔初始化
        val paint = Paint()
        paint.color = Color.RED
        val layoutManager = parent.layoutManager
        // Lines are drawn only when showDebugLine is set; they split the parent width evenly by
        // spanCount, not by spanSize.
        if (showDebugLine && layoutManager is GridLayoutManager) {
            val columns = layoutManager.spanCount
            val columnWidth = parent.measuredWidth / columns
            for (i in 1 until columns) {
                val x = (i * columnWidth).toFloat()
                c.drawLine(x, 0f, x, 10000f, paint)
            }
        }
    }
}
