/*
 * Adapts a binding-first callback to the holder form that also takes the payload list besides
 * position and item.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure8(
	private val function: (ItemEditTextItemFontSelBinding, Int, Any?, MutableList<Any>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>, Int, Any?, MutableList<Any>) -> Unit {
	override fun invoke(
		holder: ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>,
		position: Int,
		item: Any?,
		payloads: MutableList<Any>,
	) {
		// The same payload list object reaches the callback, so its changes are visible to the
		// caller.
		function(holder.binding, position, item, payloads)
	}
}
