/*
 * Sets item offsets for a vertical StaggeredGridLayoutManager with the same left, right and top
 * rules as the grid version. The rules are keyed on the span index the layout manager gave each
 * item. Full-span items override the column rules. The last spanCount adapter positions get a
 * bottom margin. Any other layout manager or orientation throws.
 */
package com.jalvetec.framework.widget.rcl.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class VerticalStaggeredGridItemDecoration(
    private val leftItemMarginLeft: Int,
    private val rightItemMarginRight: Int,
    private val itemHorizontalSpace: Int,
    private val topRowMarginTop: Int,
    private val itemMarginTop: Int,
    private val lastItemMarginBottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        if (lm !is StaggeredGridLayoutManager) {
            throw UnsupportedOperationException("不支持该layoutManager")
        }
        if (lm.orientation != StaggeredGridLayoutManager.VERTICAL) {
            throw UnsupportedOperationException("非纵向排列方向不可用")
        }
        val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val margin = itemHorizontalSpace / 2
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
        // A full-span item covers every column, so it takes both outer edge margins whatever its
        // span index.
        if (lp.isFullSpan) {
            outRect.left = leftItemMarginLeft
            outRect.right = rightItemMarginRight
        }
        // The top margin is chosen by adapter position, so only positions 0 to spanCount - 1 count
        // as the first row.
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
            //TODO  StaggeredGridLayoutManager的尾部行底部间隔不对
            if (itemCount - lm.spanCount <= childPosition && childPosition < itemCount) {
                outRect.bottom = lastItemMarginBottom
            }
        }
    }
}
