/*
 * Shrinks each attached item of a RecyclerView by its distance from the list centre along the
 * layout orientation, so the centred item stays at full size. After each layout pass and each
 * scroll in the active orientation, every child gets a fresh scale, and each scale is reported
 * with the child index to the optional listener.
 */
package com.jalvetec.standard.ui.layoutManger

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

class CenterZoomLayoutManager(context: Context, orientation: Int,
                              private val mShrinkAmount: Float = 0.9f,
                              private var mListener: ICenterZoomListener?)
    : LinearLayoutManager(context, orientation, false) {
    //移动距离和高度比例
    private val mShrinkDistance = 0.9f

    /**
     * Scrolls only in vertical mode and rescales the children after the scroll; in horizontal mode
     * it consumes nothing and returns 0.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = if (orientation == RecyclerView.VERTICAL) {
            super.scrollVerticallyBy(dy, recycler, state).apply {
                centerZoomVertically()
            }
        } else {
            0
        }
        return scrolled
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if(orientation == RecyclerView.HORIZONTAL){
            centerZoomHorizontal()
        }else{
            centerZoomVertically()
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = if (orientation == RecyclerView.HORIZONTAL) {
            val scrolls = super.scrollHorizontallyBy(dx, recycler, state)
            centerZoomHorizontal()
            scrolls
        } else {
            0
        }
        return scrolled
    }

    private fun centerZoomVertically() {
        val midpoint = height / 2f
        val d0: Float = midpoint * mShrinkDistance
        // Equals -mShrinkAmount and sets the slope, so scale falls from 1 at the centre to 1 -
        // mShrinkAmount at distance d0.
        val d1: Float = (1 - mShrinkAmount) - 1

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            child?.apply {
                val childMidPoint = (getDecoratedBottom(this) + getDecoratedTop(this)) / 2f
                val d = min(d0, Math.abs(midpoint - childMidPoint))
                // Example with height 1000 and the default amounts: midpoint is 500 and d0 is 450,
                // so a child centred at 725 gives d 225 and scale -0.9/450*225 + 1 = 0.55; at 950
                // or beyond, d is clamped to 450 and scale is 0.1.
                val scale: Float = (d1 / d0) * d + 1
                scaleX = scale
                scaleY = scale
                mListener?.onZoom(scale, i)
            }

        }
    }

    private fun centerZoomHorizontal() {
        val midpoint = width / 2f
        val d0: Float = midpoint * mShrinkDistance
        val d1: Float = (1 - mShrinkAmount) - 1

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i) as ViewGroup
            child.apply {
                val childMidPoint = (getDecoratedRight(this) + getDecoratedLeft(this)) / 2f
                val d = min(d0, Math.abs(midpoint - childMidPoint))
                val scale = (d1 / d0) * d + 1
                scaleX = scale
                scaleY = scale
                mListener?.onZoom(scale, i)
            }
        }
    }

    interface ICenterZoomListener {
        fun onZoom(scale: Float, index: Int)
    }
}
