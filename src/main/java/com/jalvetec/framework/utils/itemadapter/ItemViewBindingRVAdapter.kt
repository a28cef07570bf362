/*
 * Adapter base for ViewBinding holders: the final onBaseCreateViewHolder delegates to
 * onCreateBindingViewHolder, so subclasses only supply a Holder whose binding root becomes the
 * item view.
 */
package com.jalvetec.framework.utils.itemadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * @description
 * RecyclerView.Adapter 通用 ViewBinding 适配器
 */
abstract class ItemViewBindingRVAdapter<T, B : ViewBinding> :
    BaseItemRVAdapter<T, ItemViewBindingRVAdapter.Holder<B>>() {
    open class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    abstract fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): Holder<B>

    final override fun onBaseCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
        onCreateBindingViewHolder(parent, viewType)
}
