package com.jalvetec.framework.ui.adapter.acroadapter

import android.view.View
import android.view.ViewGroup

/**
 * One view type of an AcrobatAdapter: the layout to inflate (getResId), how a row shows its data,
 * which rows it takes (isMeetData) and the row's tap callbacks.
 */
abstract class AcrobatItem<D>(
    var click: ((d: D, pos: Int) -> Unit)? = null,
    var doubleTap: ((d: D, pos: Int) -> Unit)? = null,
    var longPress: ((d: D, pos: Int) -> Unit)? = null
) {

    abstract fun getResId(): Int

    /** Called once per created row view. */
    open fun onViewCreate(parent: ViewGroup, view: View, viewHolder: AcrobatAdapter.AcroViewHolder<D>) {
    }

    /** Defaults to true, so an item that does not override this takes every row. */
    open fun isMeetData(d: D, pos: Int) = true

    abstract fun showItem(d: D, pos: Int, view: View)

    /** A partial update with payloads; does nothing unless overridden. */
    open fun showItem(d: D, pos: Int, view: View, payloads: List<Any>) {
    }
}
