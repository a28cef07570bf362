/*
 * Scales each attached RecyclerView child by how far its center sits from the middle of the list,
 * along the current orientation. Each scroll override and onLayoutChildren lets
 * LinearLayoutManager place the children first and then runs the zoom pass, so scales always
 * follow the newest positions. A zoom pass sets scaleX and scaleY on every attached child and
 * reports each scale with the child's index to the optional listener.
 */
package com.jalvetec.standard.ui.layoutManger

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

class LeftZoomLayoutManger(context:Context, orientation:Int,
                           private val mShrinkAmount: Float = 0.90f,
                           private var mListener: ICenterZoomListener? )
    :LinearLayoutManager(context,orientation,false) {
    /**
     * item 距离中心多远执行缩放动画
     */
    private val mShrinkDistance = 0.9f

    /**
     * Called once per attached child on each zoom pass; index is the child's position among
     * attached views, not its adapter position.
     */
    interface ICenterZoomListener {
        fun onZoom(scale: Float, index: Int)
    }

    /**
     * Returns the distance LinearLayoutManager scrolled, or 0 when the orientation is horizontal,
     * so vertical drags are ignored; the zoom runs after super so it reads the moved positions.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?) = if (orientation == LinearLayoutManager.VERTICAL) {
        val orientation = super.scrollVerticallyBy(dy, recycler, state)
        leftZoomVertically()
        orientation
    }else 0

    /**
     * Applies the zoom straight after layout, so children show their scale before any scroll
     * happens.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if (orientation == LinearLayoutManager.HORIZONTAL) leftZoomHorizontal()
        else leftZoomVertically()
    }

    /**
     * Horizontal counterpart of scrollVerticallyBy: it returns 0 unless the orientation is
     * horizontal.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?) = if (orientation == LinearLayoutManager.HORIZONTAL) {
        val orientation = super.scrollHorizontallyBy(dx, recycler, state)
        leftZoomHorizontal()
        orientation
    }else 0

    private fun leftZoomVertically() {
        val mRecyclerViewCenterY = height / 2f
        // d0..d1 and s0..s1 are the distance and scale ends given to vary; with height 1000 the
        // center is 500 and d1 is 450, and the default mShrinkAmount 0.90 makes s1 0.1.
        val min = mShrinkDistance * mRecyclerViewCenterY

        val d0 = 0f
        val d1 = min
        val s0 = 1f
        val s1 = 1f - mShrinkAmount

        // 计算 RecyclerView 子 view 的中心点坐标 y，求的每个 view 距离 RecyclerView parent 中心点的偏移值
        // 再根据偏移值和最大偏移值的比值，计算当前 view 的缩放比例 scale
        for (i in 0 until childCount){
            val child = getChildAt(i)
            val childCenterY = (getDecoratedTop(child) + getDecoratedBottom(child))/2f
            val childDisplacementY = Math.abs(mRecyclerViewCenterY - childCenterY)
            val clampCD = childDisplacementY.clamp(d0, min = d1)
            val scale = clampCD.vary(d0, d1, s0, s1)
            child.scaleX = scale
            child.scaleY = scale
            mListener?.onZoom(scale,i)
        }
    }

    private fun leftZoomHorizontal() {
        val mRecyclerViewCenterX = width / 2f
        val min = mShrinkDistance * mRecyclerViewCenterX

        val d0 = 0f
        val d1 = min
        val s0 = 1f
        val s1 = 1f - mShrinkAmount

        // 计算 RecyclerView 子 view 的中心点坐标 x，求的每个 view 距离 RecyclerView parent 中心点的偏移值
        // 再根据偏移值和最大偏移值的比值，计算当前 view 的缩放比例 scale
        for (i in 0 until childCount) {
            // Every child must be a ViewGroup, or this cast throws.
            val child = getChildAt(i) as ViewGroup
            val childCenterX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val childDisplacementX = Math.abs(mRecyclerViewCenterX - childCenterX)
            val clampCD = childDisplacementX.clamp(d0, min = d1)
            val scale = clampCD.vary(d0, d1, s0, s1)
            child.scaleX = scale
            child.scaleY = scale
            mListener?.onZoom(scale,i)
        }
    }

}
