/*
 * Gives every RecyclerView item the same fixed pixel offsets on its four sides.
 */
package com.jalvetec.framework.utils.itemadapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same margins (px) around every item. */
class Margin(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The offsets ignore position, so the first and last items get them too.
        outRect.set(left, top, right, bottom)
    }
}
