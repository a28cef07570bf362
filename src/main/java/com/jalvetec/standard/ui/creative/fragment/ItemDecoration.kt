/*
 * Spaces grid items by giving each one half the divider width on the left and right. Vertically,
 * the grid's outer top and bottom edges get the full divider height, and rows in between get half
 * on each side, so two adjacent rows add up to one full divider. The row of each item comes from
 * the GridLayoutManager's SpanSizeLookup. Items get no offsets when there is no adapter or when
 * the layout manager is not a GridLayoutManager. isShowFirstTopDivider can drop the spacing above
 * the first row.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.xlog.JalvetecLogger

/**
 * dividerWidth and dividerHeight are pixel gaps; isShowFirstTopDivider decides whether the first
 * row gets top spacing.
 */
class ItemDecoration(
    val dividerWidth: Int,
    val dividerHeight: Int,
    val isShowFirstTopDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        if(adapter != null){
            val itemCount = adapter.itemCount
            val position = parent.getChildAdapterPosition(view)
            when (val layoutManager = parent.layoutManager) {
                is GridLayoutManager -> {
                    val spanSizeLookup = layoutManager.spanSizeLookup
                    // The span group index is the row. With spanCount 4 and every span size 1,
                    // position 9 gives group 2 and span index 1.
                    val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
                    val spanIndex = spanSizeLookup.getSpanIndex(position, layoutManager.spanCount)
                    val spanSize = spanSizeLookup.getSpanSize(position)
                    val isTopRow = isTopRow(spanGroupIndex)
                    // An item is in the bottom row when it shares a row with the last adapter
                    // item.
                    val isBottomRow = spanGroupIndex == spanSizeLookup.getSpanGroupIndex(itemCount - 1, layoutManager.spanCount)
                    val isFirstColumn = isFirstColumn(spanGroupIndex, spanIndex, spanSize)
                    val isLastColumn = isLastColumn(spanGroupIndex, spanIndex, spanSize)
                    // Full-width items get no offsets
                    if(spanSize == 4){
                        return
                    }
                    JalvetecLogger.d("spanGroupIndex = $spanGroupIndex spanIndex = $spanIndex isTopRow = $isTopRow isBottomRow = $isBottomRow isFirstColumn = $isFirstColumn isLastColumn = $isLastColumn position = $position")
                    when {
                        // A single-row grid with dividerHeight 20 gets top 20 (0 when the flag is
                        // off) and bottom 20.
                        isTopRow && isBottomRow -> {
                            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
                            outRect.bottom = dividerHeight
                        }
                        isTopRow -> {
                            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
                            outRect.bottom = dividerHeight / 2
                        }
                        isBottomRow -> {
                            // Middle rows get 10 above and 10 below, so adjacent rows are 20
                            // apart, matching the outer edges.
                            outRect.top = dividerHeight / 2
                            outRect.bottom = dividerHeight
                        }
                        else -> {
                            outRect.top = dividerHeight / 2
                            outRect.bottom = dividerHeight / 2
                        }
                    }
                    // Each item gets half the width on both sides, so the gap between columns is
                    // dividerWidth and the outer edges get half of it.
                    outRect.left = dividerWidth /2
                    outRect.right = dividerWidth /2
                    JalvetecLogger.d("spanGroupIndex $outRect")
                }
            }
        }
    }

    // Rows hold four items each
    private fun isBottomRow(itemCount: Int, spanGroupIndex: Int) : Boolean{
       // Counts rows by rounding itemCount / 4 up. For example, 10 items gives 10 / 4 + 1 = 3
       // rows, so the bottom row index is 2.
       return spanGroupIndex == (if(itemCount%4 == 0) itemCount/4 else itemCount/4 + 1) - 1
    }

    private fun isFirstColumn(spanGroupIndex: Int, spanIndex: Int, SpanSize: Int):Boolean {
        return spanIndex == 0
    }

    private fun isLastColumn(spanGroupIndex: Int, spanIndex: Int, SpanSize: Int):Boolean {
        // True only for span index 3, the fourth slot of a row.
        return spanIndex == 3
    }

    private fun isTopRow(spanGroupIndex: Int):Boolean {
        return spanGroupIndex == 0
    }
}
