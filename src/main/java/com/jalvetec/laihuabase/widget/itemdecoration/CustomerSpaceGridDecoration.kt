/*
 * Lays out a GridLayoutManager grid with outer margins and gaps chosen separately for each axis.
 * The column is taken from the adapter position modulo spanCount, so every item is assumed to take
 * one span. Outer columns and rows get the full margin on their outer side, and every inner side
 * gets half of the gap. onDraw can draw red span boundaries for debugging.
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
 * 根据给定的参数排列布局
 * 适用于[GridLayoutManager]
 * 边距左右等距，但是行列的间距可以不一致
 * 左右在最左和最右，中间的两列平分中线
 */
class CustomerSpaceGridDecoration(
    private val leftRightMargin: Int,
    private val topBottomMargin: Int,
    private val itemSpaceH: Int,
    private val itemSpaceV: Int
) : RecyclerView.ItemDecoration() {

    var showDebugLine = false

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) return
        val spanCount = layoutManager.spanCount
        //横向排列下，各个item的左右间距
        val spanCH = itemSpaceH / 2
        val curPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        //判断列的位置
        val hItemIndex = curPosition % spanCount
        // With one span, column 0 is also the last column, and this first branch gives it
        // leftRightMargin on the left only.
        if (hItemIndex == 0) {
            outRect.left = leftRightMargin
            outRect.right = spanCH
        } else if (hItemIndex == spanCount - 1) {
            outRect.left = spanCH
            outRect.right = leftRightMargin
        } else {
            outRect.left = spanCH
            outRect.right = spanCH
        }
        //设置上下行的间隔
        val spanCV = itemSpaceV / 2
        //第一行时
        if (curPosition < spanCount) {
            outRect.top = topBottomMargin
            outRect.bottom = spanCV
        } else if (curPosition / spanCount == (itemCount - 1) / spanCount) {
            //最后一行时
            outRect.top = spanCV
            outRect.bottom = topBottomMargin
        } else {
            outRect.top = spanCV
            outRect.bottom = spanCV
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
