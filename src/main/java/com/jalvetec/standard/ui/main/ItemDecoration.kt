/*
 * Adds spacing around grid cells, acting only when the RecyclerView uses a GridLayoutManager. Each
 * item's span size and span index choose its offsets: full-width items (span size 2) get only a
 * bottom gap, and single-span items get a bottom gap plus half a gap on their inner side. The
 * private helpers assume a six-span grid in which span size 2 fits three items per row and span
 * size 3 fits two. From that, they work out row-boundary and column-edge positions.
 */
package com.jalvetec.standard.ui.main

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ViewUtils

class ItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Pixel value of 2dp; it can be reassigned, and later offset calculations use the new value.
     */
    var dividerHeight: Int = ViewUtils.dip2px(2f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // With no adapter, the offsets stay as super left them, which is zero on every side.
        val adapter = parent.adapter ?: return

        val itemCount = adapter.itemCount

        val itemPosition = parent.getChildAdapterPosition(view)

        val layoutManager = parent.layoutManager

        // Other layout managers get no spacing.
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup: GridLayoutManager.SpanSizeLookup =
                layoutManager.spanSizeLookup
            val spanCount = layoutManager.spanCount
            //1. 区分列尾和列头
            val spanGroupIndex: Int =
                spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)//计算位于哪一组
            val spanIndex: Int =
                spanSizeLookup.getSpanIndex(itemPosition, spanCount)//计算位于组中的哪一个

            val spanSize = spanSizeLookup.getSpanSize(itemPosition)
            when {
                spanSize == 2 -> {//占两个单元格
                    outRect.bottom = dividerHeight//底部间隙
                }
                // Integer halves: with a 5px divider, the first column gets 2px on its right and
                // the next column 2px on its left, so the gap is 4px rather than 5.
                spanSize == 1 && spanIndex == 0 -> {//第一列占一个单元格
                    outRect.bottom = dividerHeight//底部间隙
                    outRect.right = dividerHeight * 1 / 2//右侧间隙
                }
                else -> {//其他列占一个单元格
                    outRect.left = dividerHeight / 2//左侧间隙
                    outRect.bottom = dividerHeight//底部间隙
                }
            }
        }
    }

    private fun isTopRow(
        spanSizeLookup: GridLayoutManager.SpanSizeLookup,
        position: Int,
        childCount: Int,
        spanGroupIndex: Int,
        spanIndex: Int,
        spanSize: Int
    ): Boolean {
        //判断上一行的最后一个元素是否占满一行（spanSize 为 6）
        if (position < 0 || childCount < position || spanSize == 6) {
            return false
        }
        // Finds the item just before the start of this row. For example, span size 2 at span index
        // 4 is the third item in the row, so position minus 3 is the last item of the previous
        // row.
        val beforeTopIndex = when (spanSize) {
            2 -> when (spanIndex) {
                0 -> position - 1
                2 -> position - 2
                4 -> position - 3
                else -> -1
            }
            3 -> when (spanIndex) {
                0 -> position - 1
                3 -> position - 2
                else -> -1
            }
            else -> -1
        }
        // True only if that earlier item exists and fills a whole six-span row.
        return beforeTopIndex >= 0 && childCount - 1 >= beforeTopIndex
                && spanSizeLookup.getSpanSize(beforeTopIndex) == 6

    }

    private fun isBottomRow(
        spanSizeLookup: GridLayoutManager.SpanSizeLookup,
        position: Int,
        childCount: Int,
        spanGroupIndex: Int,
        spanIndex: Int,
        spanSize: Int
    ): Boolean {
        if (position < 1 || childCount - 1 < position || spanSize == 6) {
            return false
        }

        //判断下一行的第一个元素是否占满一行（spanSize 为 6）
        val afterIndex = when (spanSize) {
            2 -> when (spanIndex) {
                0 -> position + 3
                2 -> position + 2
                4 -> position + 1
                else -> -1
            }
            3 -> when (spanIndex) {
                0 -> position + 2
                3 -> position + 1
                else -> -1
            }
            else -> -1
        }
        return afterIndex in 0..(childCount-1) && spanSizeLookup.getSpanSize(afterIndex) == 6
    }

    private fun isFirstColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int): Boolean {
        return spanIndex == 0
    }

    /**
     * True for the third 2-span item or the second 3-span item, each of which ends a six-span row.
     */
    private fun isLastColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int): Boolean {
        return spanIndex == 4 && spanSize == 2 || spanIndex == 3 && spanSize == 3
    }
}
