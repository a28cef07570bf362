package com.jalvetec.laihuabase.common.adapter

import androidx.annotation.LayoutRes

/**
 * One kind of row of a SimpleAdapter: its layout, its view type, and what binding a row does.
 * bindData and bindDataPayloads fill the row; bindEvent then sets its listeners; each gets the
 * item and its position.
 */
class ItemHolder<T>(@LayoutRes private val resLayoutId: Int, val viewType: Int) {

    internal var dataBinder: (ViewHolder<T>.(T, Int) -> Unit)? = null
    internal var payloadsBinder: (ViewHolder<T>.(T, Int, MutableList<Any>) -> Unit)? = null
    internal var eventBinder: (ViewHolder<T>.(T, Int) -> Unit)? = null

    fun getResLayoutId(): Int = resLayoutId

    fun bindData(binder: ViewHolder<T>.(T, Int) -> Unit): ItemHolder<T> {
        dataBinder = binder
        return this
    }

    /** Used for partial updates (notifyItemChanged with a payload) in place of bindData. */
    fun bindDataPayloads(binder: ViewHolder<T>.(T, Int, MutableList<Any>) -> Unit): ItemHolder<T> {
        payloadsBinder = binder
        return this
    }

    fun bindEvent(binder: ViewHolder<T>.(T, Int) -> Unit): ItemHolder<T> {
        eventBinder = binder
        return this
    }
}
