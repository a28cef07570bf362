/*
 * Implements an ItemTouchHelper.Callback whose fields track one drag at a time: onSelectedChanged
 * records the start when a drag begins, onMove updates the last target, and clearView reports both
 * to the listener and resets the start. The listener is optional; with none set, drag state is
 * still tracked but nothing is reported.
 */
package com.jalvetec.video.module.creative.editor.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for the scene lists: a long press starts a drag in any direction of the list
 * (no swipe); each step over a neighbour is reported as [OnItemTouchListener.onMove], and the drop as
 * [OnItemTouchListener.onMoveFinish] with the start and the last target position (-1 when the item
 * never moved).
 */
class RecyclerViewItemTouchCallBack : ItemTouchHelper.Callback() {

    interface OnItemTouchListener {
        fun onSwiped(position: Int)
        fun onMove(fromPosition: Int, toPosition: Int)
        fun onStartMove()
        fun onMoveFinish(startPosition: Int, targetPosition: Int)
    }

    /**
     * Every callback is skipped while this is null.
     */
    private var mListener: OnItemTouchListener? = null
    /**
     * -1 means no drag is in progress, so clearView reports a drop only once per drag.
     */
    private var mStartPosition = -1
    private var mTargetPosition = -1

    fun setTouchListener(listener: OnItemTouchListener): RecyclerViewItemTouchCallBack {
        mListener = listener
        return this
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(drag, 0)
    }

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // A holder waiting for a layout pass reports NO_POSITION; returning false refuses that
        // step instead of passing an invalid index on.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        mTargetPosition = to
        mListener?.onMove(from, to)
        return true
    }

    /**
     * Never reached here, because swipe is disabled and getMovementFlags sets no swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        mListener?.onSwiped(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag is handled; the release arrives as the idle state with a null
        // holder and is left to clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            mStartPosition = viewHolder.adapterPosition
            mTargetPosition = -1
            mListener?.onStartMove()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Dragging from 2 over 3 and then 4 reports onMoveFinish(2, 4); the reset keeps a later
        // clearView for the same holder from reporting it again.
        if (mStartPosition != -1) {
            mListener?.onMoveFinish(mStartPosition, mTargetPosition)
            mStartPosition = -1
        }
    }
}
