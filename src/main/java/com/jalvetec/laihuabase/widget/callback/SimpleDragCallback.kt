package com.jalvetec.laihuabase.widget.callback

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press drag of list items in every direction (no swipe): each step is handed to the
 * listener as a move from one adapter position to another, and the drop as the item's end
 * position. Dragged past the list's edge, it scrolls by [scrollCoefficient] of the overshoot.
 * With an adapter, steps onto positions outside it are not handed on.
 */
class SimpleDragCallback(
    private val adapter: RecyclerView.Adapter<*>?,
    private val listener: ISimpleDragCallback,
    private val scrollCoefficient: Float = 0.04f
) : ItemTouchHelper.Callback() {

    constructor(listener: ISimpleDragCallback, scrollCoefficient: Float) : this(null, listener, scrollCoefficient)

    interface ISimpleDragCallback {
        fun onItemMove(fromPos: Int, toPos: Int)
        fun onItemMoveEnd(pos: Int)
        fun onStartDrag(holder: RecyclerView.ViewHolder?) {}
        fun onChildDraw(holder: RecyclerView.ViewHolder) {}
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        adapter?.let { if (from >= it.itemCount || to >= it.itemCount) return false }
        listener.onItemMove(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) listener.onStartDrag(viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        listener.onChildDraw(viewHolder)
    }

    override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int,
                                              totalSize: Int, msSinceStartScroll: Long): Int =
        (viewSizeOutOfBounds * scrollCoefficient).toInt()

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val pos = viewHolder.adapterPosition
        if (pos != RecyclerView.NO_POSITION) listener.onItemMoveEnd(pos)
    }
}
