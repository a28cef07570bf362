/*
 * Connects RecyclerView's ItemTouchHelper drag-and-drop to an ISimpleDragCallback listener. The
 * listener decides for each holder whether it can move, performs each swap, and is notified on
 * drag start, on every child draw, and when the gesture ends. startPos is recorded in
 * onSelectedChanged and read in clearView, so the final report pairs the starting and ending
 * adapter positions. Autoscroll near the edges is scaled by scrollCoefficient.
 */
package com.jalvetec.framework.utils.view

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.xlog.JalvetecLogger

class SimpleDragCallback(
    private val mListener: ISimpleDragCallback,
    private var scrollCoefficient: Float = 0.04f
) : ItemTouchHelper.Callback() {
    /**
     * -1 tells getMovementFlags to use its default; any other value is passed through unchanged.
     */
    var mDragFlag = -1
    var mSwapFlag = -1
    private var endPos = 0
    /**
     * Adapter position where the current drag began, reported to onItemMoveEnd when the view is
     * cleared.
     */
    private var startPos = 0
    fun setSwapFlag(flag: Int) {
        mSwapFlag = flag
    }

    fun setDragFlags(flag: Int) {
        mDragFlag = flag
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val capture = mListener.captureViewHolder(viewHolder)
        var gridViewDragFlags = 0
        var horizontalDragFlags = 0
        if (capture) {
            // By default a drag moves only left or right; setting UP or DOWN here allows vertical
            // dragging.
            gridViewDragFlags = if (mDragFlag == -1) {
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            } else {
                mDragFlag
            }
            // This value becomes the swipe directions, and with -1 swiping stays off.
            horizontalDragFlags = if (mSwapFlag == -1) {
                0
            } else {
                mSwapFlag
            }
        }
        // Holders the listener declines get 0 for both drag and swipe, so they cannot move at all.
        return makeMovementFlags(gridViewDragFlags, horizontalDragFlags)

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return mListener.onItemMove(viewHolder, target)
    }


    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mListener.onStartDrag(viewHolder)
            // If the holder is null, 0 is recorded as the start.
            startPos = viewHolder?.absoluteAdapterPosition ?: 0
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        mListener.onChildDraw(viewHolder)
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        JalvetecLogger.d(" scrollX: $viewSizeOutOfBounds")
        // The scroll depends only on the overshoot, not on elapsed time. For example, 200 px out
        // of bounds at 0.04 scrolls 8 px per step.
        return (viewSizeOutOfBounds * scrollCoefficient).toInt()
    }

    override fun isLongPressDragEnabled(): Boolean {
        return super.isLongPressDragEnabled()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        mListener.onItemMoveEnd(startPos,viewHolder.absoluteAdapterPosition)
    }

    interface ISimpleDragCallback {
        fun onItemMove(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean
        fun onChildDraw(holder: RecyclerView.ViewHolder)
        fun onStartDrag(holder: RecyclerView.ViewHolder?)
        fun captureViewHolder(holder: RecyclerView.ViewHolder): Boolean
        fun onItemMoveEnd(start: Int,position:Int)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    companion object {
        const val TAG = "SimpleDragCallback"
    }
}
