package com.jalvetec.laihuabase.layoutmanager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A wheel picker list: [itemCount] items show at a time (the list is measured to fit them), the
 * item nearest the middle snaps there and is the selected one; the others shrink towards [scale]
 * (and fade, with [isAlpha]) by their distance from the middle. When a scroll comes to rest the
 * listener is told the selected view and its position.
 */
class PickerLayoutManager(
    context: Context?,
    private val recyclerView: RecyclerView,
    orientation: Int,
    reverseLayout: Boolean,
    private val itemCount: Int,
    private val scale: Float,
    private val isAlpha: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    interface OnSelectedViewListener {
        fun onSelectedView(view: View, position: Int)
    }

    private val snapHelper = LinearSnapHelper()
    private var listener: OnSelectedViewListener? = null
    private var itemWidth = 0
    private var itemHeight = 0
    /** The position the listener was last told of. */
    private var selected = RecyclerView.NO_POSITION

    fun setOnSelectedViewListener(listener: OnSelectedViewListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (getItemCount() > 0 && itemCount > 0 && state.itemCount > 0) {
            val child = recycler.getViewForPosition(0)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            itemWidth = getDecoratedMeasuredWidth(child)
            itemHeight = getDecoratedMeasuredHeight(child)
            removeAndRecycleView(child, recycler)
            // Room before the first and after the last item, so that each can stand in the middle.
            val side = (itemCount - 1) / 2
            if (orientation == HORIZONTAL) {
                recyclerView.setPadding(side * itemWidth, 0, side * itemWidth, 0)
                setMeasuredDimension(itemWidth * itemCount, itemHeight)
            } else {
                recyclerView.setPadding(0, side * itemHeight, 0, side * itemHeight)
                setMeasuredDimension(itemWidth, itemHeight * itemCount)
            }
            recyclerView.clipToPadding = false
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // after the layout pass: the listener may change the adapter's data
        recyclerView.post { notifySelected() }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) notifySelected()
    }

    private fun notifySelected() {
        val view = snapHelper.findSnapView(this) ?: return
        if (getPosition(view) == selected) return
        selected = getPosition(view)
        listener?.onSelectedView(view, selected)
    }

    private fun scaleChildren() {
        val horizontal = orientation == HORIZONTAL
        val mid = if (horizontal) width / 2f else height / 2f
        if (mid <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val center = if (horizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            val f = min(1f, abs(mid - center) / mid)
            val s = 1f - (1f - scale) * f
            child.scaleX = s
            child.scaleY = s
            if (isAlpha) child.alpha = s
        }
    }
}
