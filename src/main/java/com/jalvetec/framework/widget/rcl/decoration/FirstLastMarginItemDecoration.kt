/*
 * Sets RecyclerView item offsets for a LinearLayoutManager list. The first item gets a leading
 * margin, the last item gets a trailing margin, and each gap between items adds up to
 * normalItemMargin. getItemOffsets checks the layout manager, then passes the view to
 * horizontalMargin or verticalMargin by orientation. Those two differ only in whether they write
 * left/right or top/bottom.
 */
package com.jalvetec.framework.widget.rcl.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FirstLastMarginItemDecoration : RecyclerView.ItemDecoration {
    private val first: Int
    private val last: Int
    private val normalItemMargin: Int

    constructor(
        marginFirstLast: Int,
        normalItemMargin: Int
    ) {
        first = marginFirstLast
        last = marginFirstLast
        this.normalItemMargin = normalItemMargin
    }


    constructor(
        first: Int,
        last: Int,
        normalItemMargin: Int
    ) {
        this.first = first
        this.last = last
        this.normalItemMargin = normalItemMargin
    }

    /**
     * Converts each dimension resource to whole pixels once, then hands the three values to the
     * pixel constructor.
     */
    constructor(context: Context,
                @DimenRes firstDimension: Int,
                @DimenRes lastDimension: Int,
                @DimenRes itemSpaceDimension: Int) : this(
        context.resources.getDimensionPixelSize(firstDimension),
        context.resources.getDimensionPixelSize(lastDimension),
        context.resources.getDimensionPixelSize(itemSpaceDimension)
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val lm = parent.layoutManager
        // Any other layout manager, including none, makes layout throw IllegalArgumentException.
        if (lm !is LinearLayoutManager) {
            throw IllegalArgumentException("目前仅支持:LinearLayoutManager")
        }
        if ((lm.orientation == LinearLayoutManager.HORIZONTAL)) {
            horizontalMargin(parent, view, outRect)
        } else {
            verticalMargin(parent, view, outRect)
        }
    }

    /**
     * Each inner side gets half of normalItemMargin, so two neighbours add up to the gap: 10 gives
     * 5 + 5, while integer division turns 7 into 3 + 3. A single item is both first and last, so
     * it gets both edge margins.
     */
    private fun horizontalMargin(parent: RecyclerView, view: View, outRect: Rect) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = first
        } else {
            //item与item之间的间隔即为左右相加
            outRect.left = normalItemMargin / 2
        }
        // With no adapter the trailing side is left unset and only the leading margin applies.
        val count = parent.adapter?.itemCount ?: return
        if (position == count - 1) {
            outRect.right = last
        } else {
            outRect.right = normalItemMargin / 2
        }
    }

    /**
     * Applies the horizontalMargin rules along the vertical axis.
     */
    private fun verticalMargin(parent: RecyclerView, view: View, outRect: Rect) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = first
        } else {
            //item与item之间的间隔即为上下相加
            outRect.top = normalItemMargin / 2
        }
        val count = parent.adapter?.itemCount ?: return
        if (position == count - 1) {
            outRect.bottom = last
        } else {
            outRect.bottom = normalItemMargin / 2
        }
    }
}
