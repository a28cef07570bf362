/*
 * Adds spacing around grid items in a RecyclerView. When the layout manager is a
 * GridLayoutManager, each item that does not span 4 columns gets half the horizontal divider on
 * each side. Its vertical offsets depend on whether its span group is the first row, the last row,
 * both or neither. Rows are found through the SpanSizeLookup group indices, so halves from
 * neighbouring rows add up to one full divider.
 */
package com.jalvetec.kt.module.creative.editor.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemDecoration(
    val dividerWidth: Int,
    val dividerHeight: Int,
    val isShowFirstTopDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * With any other layout manager, or with no adapter, the rect keeps what the superclass call
     * set.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.adapter?.run {
            val itemCount = itemCount
            val currentPosition = parent.getChildAdapterPosition(view)
            val layoutManager = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                val spanSizeLookup = layoutManager.spanSizeLookup
                val groupIndex = spanSizeLookup.getSpanGroupIndex(currentPosition, layoutManager.spanCount)
                spanSizeLookup.getSpanIndex(currentPosition, layoutManager.spanCount)
                val spanSize = spanSizeLookup.getSpanSize(currentPosition)
                val isTopRow = isTopRow(groupIndex)
                // The last row is the span group that holds the final adapter position, so rows
                // with uneven span sizes are still matched by comparing group indices.
                val isBottomRow = groupIndex == spanSizeLookup.getSpanGroupIndex(itemCount - 1, layoutManager.spanCount)
                // 一行只占满整行的item不设置间距
                if (spanSize != 4) {//一行有多个item
                    when {
                        isTopRow && isBottomRow -> {//只有一行数据
                            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
                            outRect.bottom = dividerHeight
                        }

                        isTopRow -> {//第一行
                            outRect.top = if (isShowFirstTopDivider) dividerHeight else 0
                            // With dividerHeight 20, this bottom of 10 plus the next row's top of
                            // 10 gives a gap of 20 between rows.
                            outRect.bottom = dividerHeight / 2
                        }

                        isBottomRow -> {//最后一行
                            outRect.top = dividerHeight / 2
                            outRect.bottom = dividerHeight
                        }

                        else -> {//中间
                            outRect.top = dividerHeight / 2
                            outRect.bottom = dividerHeight / 2
                        }
                    }
                    // Halves from side-by-side items add up to one dividerWidth between columns,
                    // while outer edges get only a half.
                    outRect.left = dividerWidth / 2
                    outRect.right = dividerWidth / 2
                }
            }
        }
    }

    /**
     * 是否是最上面一行
     * return true 是最上行
     */
    private fun isTopRow(position: Int): Boolean {
        return position == 0
    }

    /**
     * 最下面一行
     * return true 是最下行
     */
    private fun isBottomRow(itemCount: Int, position: Int): Boolean {
        // Rounds the row count up for four columns: itemCount 10 gives 10 / 4 + 1 = 3 rows, so the
        // bottom row index is 2.
        val item = if (itemCount % 4 == 0) {
            itemCount / 4
        } else {
            itemCount / 4 + 1
        }
        return position == item - 1
    }

    /**
     * 每行第一个元素
     * return true 是
     */
    private fun isFirstColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int): Boolean {
        // Only spanIndex decides the result; the group index and span size are not read.
        return spanIndex == 0
    }

    /**
     * 每行最后一个元素
     * return true 是
     */
    private fun isLastColumn(spanGroupIndex: Int, spanIndex: Int, spanSize: Int): Boolean {
        // Span index 3 is the last column only in a four-span layout.
        return spanIndex == 3
    }
}
