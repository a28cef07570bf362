/*
 * Shows a list with several row kinds: getType picks a view type for each item, the matching
 * ItemHolder gives the layout, and its binders fill the row at bind time.
 */
package com.jalvetec.laihuabase.common.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over data whose rows come from several ItemHolders: getType maps an item and its
 * position to the view type of the holder that shows it.
 */
class SimpleAdapter<T>(
    val data: List<T>,
    private val itemHolders: Array<ItemHolder<T>>,
    private val getType: (T, Int) -> Int
) : RecyclerView.Adapter<ViewHolder<T>>() {

    /**
     * The type returned must be the viewType of one of the holders, or holderOf throws when the
     * row is created.
     */
    override fun getItemViewType(position: Int): Int = getType(data[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> =
        ViewHolder.getViewHolder(parent.context, this, parent, holderOf(viewType))

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        val item = data[position]
        // Data is bound before events, so listeners see the row already filled.
        holder.itemHolder.dataBinder?.invoke(holder, item, position)
        holder.itemHolder.eventBinder?.invoke(holder, item, position)
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        val payloadsBinder = holder.itemHolder.payloadsBinder
        // With no payloads, or a holder without a payload binder, the row is fully rebound.
        if (payloads.isEmpty() || payloadsBinder == null) {
            onBindViewHolder(holder, position)
        } else {
            payloadsBinder.invoke(holder, data[position], position, payloads)
        }
    }

    override fun getItemCount(): Int = data.size

    private fun holderOf(viewType: Int): ItemHolder<T> =
        itemHolders.firstOrNull { it.viewType == viewType }
            ?: throw IllegalArgumentException("no ItemHolder for view type $viewType")
}
