/*
 * Forwards each of the builder's change notifications to whatever adapter the wrapped RecyclerView
 * holds at that moment, so the builder can report item changes without keeping its own adapter
 * reference. The RecyclerView's context is handed to the base builder's constructor.
 */
package com.jalvetec.framework.utils.itemadapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewBuilder<T>(val rv: RecyclerView) : BaseItemBuilder<T>(rv.context) {

    /**
     * Every forward goes through ?. on rv.adapter, so while no adapter is attached the
     * notification is dropped without error.
     */
    override fun notifyItemChanged(index: Int) {
        rv.adapter?.notifyItemChanged(index)
    }

    override fun notifyItemChanged(index: Int, payloads: Any) {
        rv.adapter?.notifyItemChanged(index, payloads)
    }

    override fun notifyItemInserted(index: Int) {
        rv.adapter?.notifyItemInserted(index)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        rv.adapter?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payloads: Any) {
        rv.adapter?.notifyItemRangeChanged(positionStart, itemCount, payloads)
    }

    override fun notifyItemRemoved(index: Int) {
        rv.adapter?.notifyItemRemoved(index)
    }

    override fun notifyDataSetChanged() {
        rv.adapter?.notifyDataSetChanged()
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        rv.adapter?.notifyItemMoved(fromPosition, toPosition)
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        rv.adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        rv.adapter?.notifyItemRangeRemoved(positionStart, itemCount)
    }
}
