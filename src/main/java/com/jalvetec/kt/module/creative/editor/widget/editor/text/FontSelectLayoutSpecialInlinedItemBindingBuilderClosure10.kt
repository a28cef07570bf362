/*
 * Turns a holder-only callback into a call that hands the handler both the holder's typed binding
 * and the holder itself, so callers need not unwrap it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure10(private val handler: (ItemEditTextItemFontSelBinding, ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) -> Unit) : (ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) -> Unit {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) {
        handler(holder.binding, holder)
    }
}
