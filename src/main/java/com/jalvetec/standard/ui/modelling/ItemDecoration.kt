/*
 * Sets the spacing around each cell of a RecyclerView that uses a GridLayoutManager so that the
 * gaps between cells come out even. getItemOffsets asks the grid's span lookup for the child's row
 * (span group) and starting column. The private row helpers then tell whether the cell sits in the
 * first or last row, and that choice sets its top and bottom offsets. Every cell gets half the
 * divider width on each side. The column helpers only feed the debug log.
 */
package com.jalvetec.standard.ui.modelling

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.xlog.JalvetecLogger

class ItemDecoration(
    val dividerWidth: Int, val dividerHeight: Int,
    val isShowFirstTopDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Without an adapter, or below without a grid layout manager, the method returns early and
        // keeps the offsets that super set.
        val itemCount = parent.adapter?.itemCount ?: return
        //获取View对应的Position
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanCount = layoutManager.spanCount
        val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(childAdapterPosition, spanCount)
        val spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount)
        val spanSize = spanSizeLookup.getSpanSize(childAdapterPosition)
        val isTopRow = isTopRow(spanGroupIndex)
        val isBottomRow = isBottomRow(itemCount, spanGroupIndex)
        JalvetecLogger.d(
            "spanGroupIndex = $spanGroupIndex " +
                    "spanIndex = $spanIndex " +
                    "isTopRow = $isTopRow " +
                    "isBottomRow = $isBottomRow " +
                    "isFirstColumn = ${isFirstColumn(spanGroupIndex, spanIndex, spanSize)} " +
                    "isLastColumn = ${isLastColumn(spanGroupIndex, spanIndex, spanSize)} " +
                    "position = $childAdapterPosition"
        )

        // Inner edges take half the height from each neighbour, so rows end up a full
        // dividerHeight apart. For example, with dividerHeight 20 a middle row gets 10 above and
        // 10 below. The first row gets 20 above (0 when isShowFirstTopDivider is false) and 10
        // below. An odd height drops a pixel to integer division.
        if (isTopRow && isBottomRow) {    // 可能是一行
            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
            outRect.bottom = dividerHeight
        } else if (isTopRow) { // 第1行
            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
            outRect.bottom = dividerHeight / 2
        } else if (isBottomRow) {  // 最后1行
            outRect.top = dividerHeight / 2
            outRect.bottom = dividerHeight
        } else {  // 中间的行
            outRect.top = dividerHeight / 2
            outRect.bottom = dividerHeight / 2
        }
        // Half the width on both sides puts adjacent cells dividerWidth apart, with only half that
        // at the outer edges.
        outRect.left = dividerWidth / 2
        outRect.right = dividerWidth / 2

        JalvetecLogger.d("spanGroupIndex $outRect")

    }


    private fun isTopRow(spanGroupIndex: Int) = spanGroupIndex == 0

    // Row count assumes four items per row
    private fun isBottomRow(childCount: Int, spanGroupIndex: Int): Boolean {
        // This rounds the row count up. For example, 10 items give 10 / 4 + 1 = 3 rows, so only
        // span group 2 counts as the bottom row, while 8 items give exactly 2 rows.
        val totalRow = childCount.let {
            if (it % 4 == 0) {
                it / 4
            } else {
                it / 4 + 1
            }
        }
        return spanGroupIndex == totalRow - 1
    }

    private fun isFirstColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int) = spanIndex == 0

    private fun isLastColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int) = spanIndex == 3

}
