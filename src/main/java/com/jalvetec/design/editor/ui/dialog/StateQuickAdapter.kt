/*
 * Adds one abstract hook, setSelectItem, to BaseQuickAdapter so subclasses can mark the item at an
 * index as selected.
 */
package com.jalvetec.design.editor.ui.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class StateQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int, data: MutableList<T>? = null) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    abstract fun setSelectItem(index:Int)

}
