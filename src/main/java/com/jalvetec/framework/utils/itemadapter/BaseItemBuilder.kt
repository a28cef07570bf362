package com.jalvetec.framework.utils.itemadapter

import android.content.Context
import android.view.MotionEvent
import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder

/**
 * The list-side part of an item builder: the rows and the row callbacks, on top of the list's
 * style. The notify calls are forwarded to the adapter by subclasses.
 */
abstract class BaseItemBuilder<T>(context: Context) : ItemStyleBuilder(context) {

    var _itemData: List<T> = emptyList()
    var _itemClick: ((Int, T) -> Unit)? = null
    var _itemLongClick: ((Int, T) -> Boolean)? = null
    var _itemTouch: ((MotionEvent, Int, T) -> Unit)? = null

    /** The rows; with [notify] the list is redrawn at once. */
    fun setItemData(data: List<T>, notify: Boolean = false) {
        _itemData = data
        if (notify) notifyDataSetChanged()
    }

    fun setItemClick(listener: (position: Int, item: T) -> Unit) {
        _itemClick = listener
    }

    fun setItemLongClick(listener: (position: Int, item: T) -> Boolean) {
        _itemLongClick = listener
    }

    fun setItemTouch(listener: (MotionEvent, position: Int, item: T) -> Unit) {
        _itemTouch = listener
    }

    open fun notifyItemChanged(index: Int) {}
    open fun notifyItemChanged(index: Int, payloads: Any) {}
    open fun notifyItemInserted(index: Int) {}
    open fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {}
    open fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payloads: Any) {}
    open fun notifyItemRemoved(index: Int) {}
    open fun notifyDataSetChanged() {}
    open fun notifyItemMoved(fromPosition: Int, toPosition: Int) {}
    open fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {}
    open fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {}
}
