package com.jalvetec.framework.ui.adapter.acroadapter.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.ui.adapter.acroadapter.bindAcrobatEvents

/**
 * The ViewBinding form of AcrobatAdapter: AcrobatBindAdapter<D> { itemDSL<SomeBinding> { showItem { d, pos, binding -> } } }.
 * Each item inflates its binding class (SomeBinding.inflate(inflater, parent, false)); a row goes
 * to the first item whose isMeetData takes it.
 */
open class AcrobatBindAdapter<D>(init: AcrobatBindMgr<D>.() -> Unit) :
    RecyclerView.Adapter<AcrobatBindAdapter.AcrobatBindViewHolder<D>>() {

    val manager = AcrobatBindMgr<D>().apply(init)

    val data: ArrayList<D> get() = manager.data

    private var emptyEvent: (() -> Unit)? = null

    fun getData(): List<D> = manager.data

    /** Replaces the rows and redraws; an empty list fires the empty event. */
    fun setData(list: List<D>) {
        if (list !== manager.data) manager.setData(list)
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcrobatBindViewHolder<D> {
        val item = manager.items[viewType]
        val bindingClass = item.bindingClass ?: throw IllegalStateException("item has no binding class")
        val binding = bindingClass
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
        val holder = AcrobatBindViewHolder<D>(binding)
        @Suppress("UNCHECKED_CAST")
        val typed = item as AcrobatBindItem<D, ViewBinding>
        bindAcrobatEvents(holder, { manager.data }, typed.click, typed.doubleTap, typed.longPress)
        item._innerOnViewCreate(parent, binding, holder)
        return holder
    }

    override fun onBindViewHolder(holder: AcrobatBindViewHolder<D>, position: Int) {
        manager.items[holder.itemViewType]._innerShowItem(holder.binding, manager.data[position], position)
    }

    override fun onBindViewHolder(holder: AcrobatBindViewHolder<D>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            manager.items[holder.itemViewType]._innerShowItem(holder.binding, manager.data[position], position, payloads)
        }
    }

    class AcrobatBindViewHolder<D>(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
