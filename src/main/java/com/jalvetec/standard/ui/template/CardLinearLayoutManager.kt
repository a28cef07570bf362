/*
 * Lays out items with a zoom that is largest for the item aligned with the start padding. It keeps
 * a separate overlay view, attView, sized, placed and scaled to match the first visible item.
 * Every horizontal scroll and layout pass re-runs centerZoomHorizontal, which calls bindView
 * whenever the first visible position changes. Vertical orientation gets no zoom.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.absoluteValue
import kotlin.math.min

class CardLinearLayoutManager(context: Context, orientation: Int, val attView: View, val bindView: (position: Int) -> Unit) :
        LinearLayoutManager(context, orientation, false) {

    /**
     * The zoom is recomputed only after the parent has moved the children, so it uses their new
     * offsets; vertical layouts report 0 consumed.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrollHorizontallyBy:Int
        if (orientation == LinearLayout.HORIZONTAL) {
            scrollHorizontallyBy = super.scrollHorizontallyBy(dx,recycler,state)
            centerZoomHorizontal()
        } else {
            scrollHorizontallyBy = 0
        }
        return scrollHorizontallyBy
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if (orientation == LinearLayout.HORIZONTAL) {
            centerZoomHorizontal()
        }
    }

    private var lastIndex = -1

    fun centerZoomHorizontal() {
        for (i in 0 until  childCount) {
            attView.visibility = View.VISIBLE
            // Every child must be a ViewGroup, or this cast throws.
            val view = getChildAt(i) as ViewGroup
            val width: Int = getDecoratedMeasuredWidth(view)
            val height: Int = getDecoratedMeasuredHeight(view)

            // 按 child view 左边缘与起始内边距的距离，来决定 view 的放缩
            val start = getDecoratedLeft(view) - paddingLeft
            val top = getDecoratedTop(view)

            // Scale falls linearly from 1 at the start padding to 0 one item-width away. For
            // example, width 300 and start 150 give 0.5, so scaleX is 1.15 and scaleY 1.2; start 0
            // gives 1.3 and 1.4.
            val scale = 1 - min(start.absoluteValue, width) * 1f / width
            val scaleX = 1 + 0.3f * scale
            val scaleY = 1 + 0.4f * scale
            view.scaleX = scaleX
            view.scaleY = scaleY


            val position = findFirstVisibleItemPosition()
            val firstVisibleView = findViewByPosition(position)
            if (firstVisibleView == view) {
                // attView must have FrameLayout params; its start margin equals the item's
                // decorated left, so the overlay covers the item exactly.
                val layoutParams = attView.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginStart = start + paddingLeft
                layoutParams.topMargin = top
                layoutParams.width = width
                layoutParams.height = height
                attView.layoutParams = layoutParams
                attView.scaleX = scaleX
                attView.scaleY = scaleY
                // lastIndex starts at -1, so the first pass always binds.
                if (lastIndex != position) {
                    bindView.invoke(position)
                    lastIndex = position
                }
            }

        }
    }
}
