/*
 * Stores the binding-typed callbacks that itemBindingBuilder reads after running its DSL block.
 * Each setter keeps one lambda, and a later call replaces it. An unset callback stays null and is
 * skipped when the adapter is wired.
 */
package com.jalvetec.framework.utils.itemadapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 *  RecyclerView.Adapter 通用绑定构建者
 * **/
open class RecyclerViewBindingBuilder<T, B:ViewBinding>(val v: RecyclerView) : BaseRecyclerViewBuilder<T>(v) {
   var _itemDataBindingBuild: ((B, Int, T) -> Unit)? = null
   var _itemDataBindingWithPayloads: ((B, Int, T, List<Any>) -> Unit)? = null
   var _itemViewCreate: ((B, ItemViewBindingRVAdapter.Holder<B>) -> Unit)? = null

   /**
    * Only this setter returns the builder for chaining; the other two return Unit.
    */
   fun setItemDataBuild(_itemDataBindingBuild: (B, Int, T) -> Unit): RecyclerViewBindingBuilder<T, B> {
      this._itemDataBindingBuild = _itemDataBindingBuild
      return this
   }

   fun setItemDataPayloads(itemDataBindingWithPayloads: (B, Int, T, List<Any>) -> Unit) {
      this._itemDataBindingWithPayloads = itemDataBindingWithPayloads
   }

   fun setItemViewCreate(itemViewCreate: (B, ItemViewBindingRVAdapter.Holder<B>) -> Unit) {
      this._itemViewCreate = itemViewCreate
   }

}
