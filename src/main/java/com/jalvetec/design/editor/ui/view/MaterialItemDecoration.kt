package com.jalvetec.design.editor.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuapublic.ext.dp2px

class MaterialItemDecoration(
    private val spanCount: Int,  //一行展示几个
    var topSpace: Int,  //顶部间距
    var space: Int //水平间距
) : RecyclerView.ItemDecoration() {
    /**
     * Every item loses this 2dp padding from its top and bottom offsets.
     */
    val paddingSpace = 2.dp2px
    val spanSpace = space * (spanCount + 1) / spanCount
    val bottomSpace = 15.dp2px - paddingSpace
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition / spanCount == 0) { //第一行
            outRect.top = (topSpace - paddingSpace).toInt()
        }
        // For space = 8 and 4 columns, spanSpace = 10: columns 0 to 3 get left 8, 6, 4, 2 and right
        // 2, 4, 6, 8, so each item's left and right offsets add up to spanSpace.
        outRect.left = space * (1 + itemPosition % spanCount) - spanSpace * (itemPosition % spanCount)
        outRect.right = spanSpace * (1 + itemPosition % spanCount) - space * (1 + itemPosition % spanCount)
        outRect.bottom = bottomSpace.toInt()
    }
}
