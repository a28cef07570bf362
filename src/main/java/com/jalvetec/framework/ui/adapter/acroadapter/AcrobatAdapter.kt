package com.jalvetec.framework.ui.adapter.acroadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter set up by a builder: AcrobatAdapter<D> { itemDSL { resId(..); showItem {..} } }.
 * Each item of the AcrobatMgr is a view type inflated from its layout; a row goes to the first
 * item whose isMeetData takes it.
 */
open class AcrobatAdapter<D>(init: AcrobatMgr<D>.() -> Unit) : RecyclerView.Adapter<AcrobatAdapter.AcroViewHolder<D>>() {

    val manager = AcrobatMgr<D>().apply(init)

    /** The rows shown; setData replaces them. */
    val data: ArrayList<D> get() = manager.data

    private var emptyEvent: (() -> Unit)? = null

    fun getData(): List<D> = manager.data

    /** Replaces the rows and redraws; an empty list fires the empty event. */
    fun setData(list: List<D>) {
        manager.setData(list)
        notifyDataSetChanged()
        if (manager.data.isEmpty()) emptyEvent?.invoke()
    }

    /** Called whenever setData or a removal leaves no rows. */
    fun setEmptyEvent(event: () -> Unit) {
        emptyEvent = event
    }

    /** Removes the row at [position] (nothing when out of range) and animates the removal. */
    fun notifyItemRemove(position: Int) {
        if (position !in manager.data.indices) return
        manager.data.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, manager.data.size - position)
        if (manager.data.isEmpty()) emptyEvent?.invoke()
    }

    override fun getItemViewType(position: Int): Int = manager.getItemConfig(position)

    override fun getItemCount(): Int = manager.data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcroViewHolder<D> {
        val item = manager.items[viewType]
        val view = LayoutInflater.from(parent.context).inflate(item.getResId(), parent, false)
        val holder = AcroViewHolder<D>(view)
        bindAcrobatEvents(holder, { manager.data }, item.click, item.doubleTap, item.longPress)
        item.onViewCreate(parent, view, holder)
        return holder
    }

    override fun onBindViewHolder(holder: AcroViewHolder<D>, position: Int) {
        manager.items[holder.itemViewType].showItem(manager.data[position], position, holder.itemView)
    }

    override fun onBindViewHolder(holder: AcroViewHolder<D>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            manager.items[holder.itemViewType].showItem(manager.data[position], position, holder.itemView, payloads)
        }
    }

    class AcroViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView)
}
