/*
 * Abstract BaseQuickAdapter that passes the layout resource and the optional initial list straight
 * to the base adapter. It adds one required hook, setSelectItem, which subclasses implement to
 * mark an item by index.
 */
package com.jalvetec.design.matting.ui.fragment

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class StateQuickAdapter<T : Any, VH : BaseViewHolder>(@LayoutRes private val layoutResId: Int,
                                                                data: MutableList<T>? = null)
    : BaseQuickAdapter<T, VH>(layoutResId, data) {

    abstract fun setSelectItem(index: Int)

}
