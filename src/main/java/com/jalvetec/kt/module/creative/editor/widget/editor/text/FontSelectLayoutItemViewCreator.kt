/*
 * Prepares each font row once, when its view is created: the download progress overlay gets
 * rounded corners in the download background colour and starts out hidden.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.RecyclerViewBindingBuilder
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditTextItemFontSelBinding
import com.jalvetec.kt.module.entity.http.common.FontData

internal class FontSelectLayoutItemViewCreator(private val builder: RecyclerViewBindingBuilder<FontData, ItemEditTextItemFontSelBinding>) : (ItemEditTextItemFontSelBinding, ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) -> Unit {
    /**
     * Runs when a holder is created, not on every bind, so a recycled row keeps this rounding; the
     * progress binder later only toggles the overlay's visibility and changes its height.
     */
    override operator fun invoke(binding: ItemEditTextItemFontSelBinding, it: ItemViewBindingRVAdapter.Holder<ItemEditTextItemFontSelBinding>) {
        // Rounds the progress overlay with radius 5 and a transparent border of width 0, then
        // hides it until a progress payload for this position arrives.
        binding.itemEditFontProgress1.round(
            5f,
            builder.context.resources.getColor(com.jalvetec.kt.module.creative.editor.R.color.font_download_bg),
            0f,
            builder.context.resources.getColor(com.jalvetec.kt.module.base.R.color.transparent)
        )
        binding.itemEditFontProgress1.visible = false
    }
}
