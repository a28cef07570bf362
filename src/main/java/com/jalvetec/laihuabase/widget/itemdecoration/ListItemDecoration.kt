/*
 * Adds the gap as an offset after each item but the last. For a colour other than transparent, it
 * fills that gap with a rectangle that spans the item's width, or its height in a horizontal list.
 */
package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of `space` px after every item of a list but the last (below it in a vertical list, right
 * of it in a horizontal one), painted in `color` when one is given.
 */
class ListItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val color: Int = Color.TRANSPARENT
) : RecyclerView.ItemDecoration() {

    /**
     * The colour is fixed here, and the decoration has no setter for it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = this@ListItemDecoration.color }

    /**
     * Anything but a horizontal LinearLayoutManager, including no layout manager, is treated as
     * vertical.
     */
    private fun isHorizontal(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 items, last is 4, so items 0 to 3 get a gap. With no adapter, last is -1 and no
        // item gets one.
        if (position == RecyclerView.NO_POSITION || position >= last) return
        if (isHorizontal(parent)) outRect.right = space else outRect.bottom = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A transparent colour paints nothing, and the offsets alone make the gap.
        if (color == Color.TRANSPARENT) return
        val horizontal = isHorizontal(parent)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            if (horizontal) {
                // The rectangle covers the offset area just past the item's edge, the same area
                // set in getItemOffsets.
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + space).toFloat(), child.bottom.toFloat(), paint)
            } else {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + space).toFloat(), paint)
            }
        }
    }
}
