/*
 * Turns a GridLayoutManager grid into evenly spaced columns and rows. Each item's left inset moves
 * it from the start of its equal-width span cell to the place where the outer margins and the gaps
 * between items are all equal. The top and bottom insets give the first row topMargin, the last
 * row bottomMargin, and split itemSpaceV between the other rows. onDraw can draw red span
 * boundaries for debugging.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.xlog.JalvetecLogger

/**
 * 均分空间的布局
 * 配合[GridLayoutManager]
 * 布局的间距行列等距
 *
 * @param leftRightMargin 左右Margin
 * @param topMargin Top Margin
 * @param bottomMargin Bottom Margin
 * @param itemSpaceV item的竖上下Margin
 */
class AverageSpaceGridDecoration(
    private val leftRightMargin: Int,
    private val topMargin: Int,
    private val bottomMargin: Int,
    private val itemSpaceV: Int
) : RecyclerView.ItemDecoration() {

    var showDebugLine = false;

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        // The default implementation has already zeroed outRect, so any other layout manager gets
        // no offsets.
        if (layoutManager !is GridLayoutManager) return
        //获取列数
        val spanCount = layoutManager.spanCount
        //获取view在中间区域应该占的宽度
        var itemViewWidth = view.layoutParams.width
        if (itemViewWidth == 0) {
            view.measureManually()
            itemViewWidth = view.measuredWidth
        }
        //计算相邻view之间等距间隔
        val childSpanV = (parent.measuredWidth - itemViewWidth * spanCount - leftRightMargin * 2) / (spanCount - 1)
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        // Target x is margin + i·(item + gap), minus the cell start i·parent/span. In the example
        // above this gives 30 for spans 0, 1 and 2. The right inset is left at 0.
        outRect.left = leftRightMargin + layoutParams.spanIndex * itemViewWidth +
                layoutParams.spanIndex * childSpanV - (parent.measuredWidth / spanCount) * layoutParams.spanIndex
        //设置上下行的间隔
        val spanCH = itemSpaceV / 2
        val curPosition = parent.getChildAdapterPosition(view)
        JalvetecLogger.i("布局 $curPosition $outRect")
        val itemCount = parent.adapter?.itemCount ?: 0
        //第一行时
        if (curPosition < spanCount) {
            outRect.top = topMargin
            outRect.bottom = spanCH
        } else if (curPosition >= (itemCount - 1) / spanCount * spanCount) {
            //最后一行时
            outRect.top = spanCH
            outRect.bottom = bottomMargin
        } else {
            outRect.top = spanCH
            outRect.bottom = spanCH
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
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
}
