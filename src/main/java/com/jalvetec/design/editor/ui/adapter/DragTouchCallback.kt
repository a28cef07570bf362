package com.jalvetec.design.editor.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Long-press drag of a list's items (the page manager's thumbnails), written from its caller: each step
 * over another item reports (from, to) to onDragChanged, and the drop reports the drag's first and last
 * position to onDragIdle. Only the adapter's data items move (its header and footer stay), and nothing
 * is swiped.
 */
class DragTouchCallback(
    private val adapter: BaseQuickAdapter<*, *>,
    private val onDragChanged: (fromPosition: Int, toPosition: Int) -> Unit,
    private val onDragIdle: (fromPosition: Int, toPosition: Int) -> Unit
) : ItemTouchHelper.Callback() {

    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    private fun isDataItem(position: Int) =
        position - adapter.headerLayoutCount in 0 until adapter.data.size

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!isDataItem(viewHolder.bindingAdapterPosition)) return 0
        val drag = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (!isDataItem(from) || !isDataItem(to)) return false
        val header = adapter.headerLayoutCount
        if (dragFrom == RecyclerView.NO_POSITION) dragFrom = from - header
        dragTo = to - header
        onDragChanged(from - header, to - header)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (dragFrom != RecyclerView.NO_POSITION) {
            onDragIdle(dragFrom, dragTo)
        }
        dragFrom = RecyclerView.NO_POSITION
        dragTo = RecyclerView.NO_POSITION
    }
}
