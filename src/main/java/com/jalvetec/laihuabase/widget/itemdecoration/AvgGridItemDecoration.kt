/*
 * Spaces a GridLayoutManager grid so that the N+1 horizontal gaps in each row are equal. Each item
 * is measured at its wrap size. The left and right insets are then chained column by column
 * through surplusMap, which stores the right inset of each column for the next column to read. The
 * chaining relies on the previous column's offsets being computed first with the same widths. Rows
 * get a top inset, and the items the last-row check selects also get a bottom inset.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 配合[GridLayoutManager]的平均间距decoration
 *
 * 一行必须为同样的个数
 * 边距等比划分N（列）+1份
 */
class AvgGridItemDecoration : RecyclerView.ItemDecoration() {

    var showDebugLine = false
    var topLineSpace = 0

    /**
     * Column index → right inset last computed for that column, shared across all rows.
     */
    private val surplusMap = mutableMapOf<Int, Int>()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getLayoutManager() is GridLayoutManager) {
            val layoutManager = parent.getLayoutManager() as GridLayoutManager
            measureManually(view)
            val itemViewWidth = view.measuredWidth
            val cellWidth = parent.measuredWidth / layoutManager.spanCount
            // Equal gap size: parent 1080, item 300 and 3 spans give cells of 360 and a gap of
            // (1080 − 900) / 4 = 45.
            val firstOffset = (parent.measuredWidth - itemViewWidth * layoutManager.spanCount) / (layoutManager.spanCount + 1)
            val pos = parent.getChildAdapterPosition(view)
            val cIndex = pos % layoutManager.spanCount
            if (cIndex == 0) {
                outRect.left = firstOffset
            } else {
                // Subtracts the right inset of the previous column from the gap. With the numbers
                // above, the left/right insets are 45/15, 30/30 and 15/45, so items sit at 45, 390
                // and 735 with 45 px between and around them.
                val lastSurplus = surplusMap[cIndex - 1] ?: 0
                outRect.left = firstOffset - lastSurplus
            }
            outRect.right = (cellWidth - outRect.left - itemViewWidth)
            surplusMap[cIndex] = outRect.right
            // The first row uses topLineSpace only when it is non-zero. Every other row is
            // separated by the gap size.
            outRect.top = if (pos / layoutManager.spanCount == 0 && topLineSpace != 0) topLineSpace else firstOffset
            parent.adapter?.apply {
                // Ceiling of itemCount / spanCount, the number of rows.
                var lineCount = itemCount / layoutManager.spanCount
                if (itemCount % layoutManager.spanCount != 0) {
                    lineCount++
                }
                var lastPos = pos / layoutManager.spanCount
                if (pos % layoutManager.spanCount != 0) {
                    lastPos++
                }
                // Only items where this computed row number equals lineCount get a bottom inset
                // equal to the gap.
                if (lastPos == lineCount) {
                    outRect.bottom = firstOffset
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.onDraw(c, parent, state)
        val paint = Paint()
        paint.color = Color.RED
        val layoutManager = parent.layoutManager
        if (showDebugLine && layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val spacing = (parent.measuredWidth / spanCount).toFloat()
            for (i in 1 until spanCount) {
                c.drawLine(spacing * i, 0f, spacing * i, 1000f, paint)
            }
        }
    }

    /**
     * 手动测量一个view的宽高，并计算出结果
     */
    fun measureManually(target: View) {
        // An AT_MOST bound of about a quarter of Int.MAX_VALUE lets the view report its natural
        // size without being constrained.
        target.measure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(Int.MAX_VALUE shr 1), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(Int.MAX_VALUE shr 1), View.MeasureSpec.AT_MOST)
        )
    }

    /**
     * 按给定的宽高精确测量一个view
     */
    fun measureManually(target: View, widthSize: Int, heightSize: Int) {
        target.measure(
            View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
        )
    }

}
