/*
 * Adapts a binding-first bind callback to the adapter's holder, position and item form, unwrapping
 * the binding for it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure7(
	private val function: (ItemEditTextItemFontSelBinding, Int, Any?) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>, Int, Any?) -> Unit {
	override fun invoke(
		holder: ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>,
		position: Int,
		item: Any?,
	) {
		// Position and item are forwarded as given, and the item may be null.
		function(holder.binding, position, item)
	}
}
