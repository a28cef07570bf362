/*
 * An item adapter that builds each view holder by calling, through reflection, the static inflate
 * method of a binding class given at construction, without attaching the view to its parent.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

/**
 * The lookup and cast run only when a holder is created, so a class without that static method, or
 * one returning another type, fails there at runtime.
 */
class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure5(
    private val bindingClass: Class<*>
) : ItemViewBindingRVAdapter<Any, ItemEditTextItemFontSelBinding>() {
  // Inflates the item through the binding class's static inflate(LayoutInflater, ViewGroup, boolean)
  override fun onCreateBindingViewHolder(parent: ViewGroup, viewType: Int): ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding> =
      ItemViewBindingRVAdapter.Holder(bindingClass.getMethod(
      "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, parent.layoutInflater, parent, false) as ItemEditTextItemFontSelBinding)
}
