package com.jalvetec.laihuabase.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One item decoration made of several: each item gets the offsets of the decorations that
 * [checkPosition] applies to its adapter position (added together).
 */
class ItemDecorationSelector(private val checkPosition: CheckPosition) : RecyclerView.ItemDecoration() {

    /** Tells whether a decoration applies to the item at an adapter position. */
    interface CheckPosition {
        fun applyToPosition(itemDecoration: RecyclerView.ItemDecoration, position: Int): Boolean
    }

    private val decorations = ArrayList<RecyclerView.ItemDecoration>()
    private val tmp = Rect()

    fun addDecoration(decoration: RecyclerView.ItemDecoration): ItemDecorationSelector {
        decorations.add(decoration)
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        for (decoration in decorations) {
            if (!checkPosition.applyToPosition(decoration, position)) continue
            tmp.setEmpty()
            decoration.getItemOffsets(tmp, view, parent, state)
            outRect.left += tmp.left
            outRect.top += tmp.top
            outRect.right += tmp.right
            outRect.bottom += tmp.bottom
        }
    }
}
