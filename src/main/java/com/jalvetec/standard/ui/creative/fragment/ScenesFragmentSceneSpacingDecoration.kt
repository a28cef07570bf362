/*
 * Gives every RecyclerView item dividerWidth of space on its left and right, and none above or
 * below.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

/**
 * 水平RecyclerView每一个数据项之间的间距
 */
class ScenesFragmentSceneSpacingDecoration(private val dividerWidth: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.let {
            // Both neighbours are padded, so two items end up twice dividerWidth apart. For
            // example, a dividerWidth of 8 gives a gap of 16.
            it.set(dividerWidth,0,dividerWidth,0)
        }
    }
}
