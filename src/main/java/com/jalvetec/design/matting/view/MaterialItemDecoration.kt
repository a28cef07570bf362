package com.jalvetec.design.matting.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuapublic.ext.dp2px

class MaterialItemDecoration(private val spanCount: Int,
                             topSpace:Int, space: Int): RecyclerView.ItemDecoration() {
    val paddingSpace: Float = 2.dp2px
    val spanSpace: Int = space * (spanCount + 1) / spanCount
    val bottomSpace: Float = 15.dp2px - paddingSpace
    var topSpace = topSpace
    var space = space

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only the first row of spanCount items gets a top offset, reduced by the 2dp padding.
        if (position / spanCount == 0) {
            outRect.top = (topSpace - paddingSpace).toInt()
        }
        val currentIndex = position % spanCount
        // Per-column offsets depend on the column index. With space 8 and 4 columns, spanSpace is 10, so column
        // 1 gets left 8*2-10*1 = 6 and right 10*2-8*2 = 4. The column count comes from
        // spanCount.
        outRect.left = space * (currentIndex + 1) - spanSpace * currentIndex
        outRect.right = spanSpace * (currentIndex + 1) - space * (currentIndex + 1)
        outRect.bottom = bottomSpace.toInt()
    }
}
