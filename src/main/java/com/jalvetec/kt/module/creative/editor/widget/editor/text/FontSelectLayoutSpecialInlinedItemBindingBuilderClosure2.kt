/*
 * Wraps a callback that takes an item binding and its holder into a function that the item adapter
 * can call with the holder alone.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure2(
    private val function: (ItemEditTextItemFontSelBinding, ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) -> Unit {
  override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) {
    // The binding is read from the holder on each call and passed ahead of the holder.
    function(holder.binding, holder)
  }
}
