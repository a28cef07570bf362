package com.jalvetec.design.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuacommon.ext.dp2px

/**
 * The spacing of a horizontal row of the design home: 16dp before the first item, 8dp between items
 * and 16dp after the last.
 */
open class OperationItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) 16.dp2px() else 8.dp2px()
        outRect.right = if (position == last) 16.dp2px() else 0
    }
}
