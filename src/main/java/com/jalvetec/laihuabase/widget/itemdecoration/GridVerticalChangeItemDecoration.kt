/*
 * Sets each grid item's width to fit the columns between the given side margins and spacing, then
 * offsets it inside its span cell so the columns line up. Only a vertical GridLayoutManager inside
 * an already measured parent is accepted; anything else throws. The column comes from the layout
 * params' spanIndex, while the first row and the last row are found from adapter positions. The
 * last row gets lastItemMarginBottom. onDraw can draw red span boundaries for debugging.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GridVerticalChangeItemDecoration(
        private val leftItemMarginLeft: Int,
        private val rightItemMarginRight: Int,
        private val itemHorizontalSpace: Int,
        private val topRowMarginTop: Int,
        private val itemMarginTop: Int,
        private val lastItemMarginBottom: Int,
) : RecyclerView.ItemDecoration() {

    var showDebugLine = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        if (manager !is GridLayoutManager) throw UnsupportedOperationException("不支持该layoutManager")
        if (manager.orientation != RecyclerView.VERTICAL) throw UnsupportedOperationException("非纵向排列方向不可用")
        if (parent.measuredWidth == 0) throw UnsupportedOperationException("参数缺失")
        // Column width: parent 1080, margins 20 and 20, spacing 20 and 3 spans give (1080 − 40 −
        // 40) / 3 = 333.
        val cellW = (parent.measuredWidth - leftItemMarginLeft - rightItemMarginRight - (manager.spanCount - 1) * itemHorizontalSpace) / manager.spanCount
        // The layout params are only updated when the width differs, so items that already have
        // this width are not changed again.
        if (cellW > 0 && view.layoutParams.width != cellW) {
            view.updateLayoutParams<ViewGroup.LayoutParams> {
                width = cellW
            }
        }
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val deltaW = cellW + itemHorizontalSpace
        //在递增的宽度基础上，要减去左侧的距离
        val originToItemX = originToX(parent.measuredWidth, manager.spanCount, params.spanIndex)
        // Intended x (20 + 353·i) minus the cell start: for span 1 this is 373 − 360 = 13. The
        // right inset is left at 0.
        outRect.left = (leftItemMarginLeft + deltaW * params.spanIndex) - originToItemX

        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition < manager.spanCount) {
            outRect.top = topRowMarginTop
        } else outRect.top = itemMarginTop

        parent.adapter?.apply {
            val remainderInLastRow = itemCount % manager.spanCount
            // A full last row counts as spanCount items. With 7 items and 3 spans only position 6
            // gets the bottom margin; with 6 items, positions 3 to 5 get it.
            val countInLastRow = if (remainderInLastRow == 0) manager.spanCount else remainderInLastRow
            if (adapterPosition >= itemCount - countInLastRow && adapterPosition < itemCount) {
                outRect.bottom = lastItemMarginBottom
            }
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
                c.drawLine(spacing * i, 0f, spacing * i, 10000f, paint)
            }
        }
    }

    /**
     * 父布局左边缘到第spanIndex列单元格起点的距离
     */
    private fun originToX(measuredWidth: Int, spanCount: Int, spanIndex: Int): Int {
        // Uses float division before truncating, so an uneven width is not rounded down once per
        // span: 1000 / 3 · 2 gives 666.
        return (measuredWidth.toFloat() / spanCount * (spanIndex)).toInt()
    }
}
