/*
 * Sets item offsets for a vertical GridLayoutManager. Left and right insets come from the item's
 * span index, and the top inset depends on whether the item is in the first row. Items in the last
 * row also get a bottom inset. getItemOffsets throws for any other layout manager or orientation.
 * When showDebugLine is set, onDraw paints red lines at the column boundaries so the spacing can
 * be checked by eye.
 */
package com.jalvetec.framework.widget.rcl.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GridVerticalItemDecoration(
    private val leftItemMarginLeft: Int,
    private val rightItemMarginRight: Int,
    private val itemHorizontalSpace: Int,
    private val topRowMarginTop: Int,
    private val itemMarginTop: Int,
    private val lastItemMarginBottom: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Enables the column boundary lines drawn in onDraw; off by default.
     */
    var showDebugLine = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        if (lm !is GridLayoutManager) {
            throw UnsupportedOperationException("不支持该layoutManager")
        }
        if (lm.orientation != GridLayoutManager.VERTICAL) {
            throw UnsupportedOperationException("非纵向排列方向不可用")
        }
        // The cast expects the grid layout manager to have created the child's layout params.
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        // Inner column edges each take half of itemHorizontalSpace, so adjacent cells end up the
        // full value apart.
        val margin = itemHorizontalSpace / 2
        // With spanCount 1 the first branch wins, so the sole column takes both edge margins.
        when (lp.spanIndex) {
            0 -> {
                outRect.left = leftItemMarginLeft
                outRect.right = if (lm.spanCount == 1) rightItemMarginRight else margin
            }
            lm.spanCount - 1 -> {
                outRect.left = margin
                outRect.right = rightItemMarginRight
            }
            else -> {
                outRect.right = margin
                outRect.left = margin
            }
        }
        // The first row is found by adapter position, counting one span per item.
        val childPosition = parent.getChildAdapterPosition(view)
        //第一行
        if (childPosition < lm.spanCount) {
            outRect.top = topRowMarginTop
        }
        //除第一行以外所有行
        else {
            outRect.top = itemMarginTop
        }
        parent.adapter?.run {
            // Gives the number of items in the last row. With 7 items and 3 spans, 7 % 3 = 1, so
            // lastRowMin is 6. With 6 items the remainder 0 becomes 3, so positions 3 to 5 get
            // lastItemMarginBottom.
            val rowCount = (itemCount % lm.spanCount).let { if (it == 0) lm.spanCount else it }
            val lastRowMin = itemCount - rowCount
            if (lastRowMin <= childPosition && childPosition <= itemCount) {
                outRect.bottom = lastItemMarginBottom
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val paint = Paint().apply { color = Color.RED }
        val layoutManager = parent.layoutManager
        if (showDebugLine) {
            if (layoutManager is GridLayoutManager) {
                //分割线
                val spanCount = layoutManager.spanCount
                //列宽
                val spanWidth = parent.measuredWidth / spanCount
                //分割线要从第一列开始，逐列绘制
                for (i in 1 until spanCount) {
                    // For example, a 900 pixel wide list with 3 spans gets lines at x = 300 and x
                    // = 600.
                    val x = (i * spanWidth).toFloat()
                    c.drawLine(x, 0f, x, 10000f, paint)
                }
            }
        }
    }
}
