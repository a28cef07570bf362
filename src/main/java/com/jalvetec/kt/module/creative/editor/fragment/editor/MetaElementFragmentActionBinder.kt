/*
 * Fills one action grid cell by loading the action's thumbnail into the image, using the creative
 * theme color for both color arguments, then copying the wrapper's selection state onto the image
 * and showing the action title.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaActionBinding
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.laihuabase.utils.loadImage

internal object MetaElementFragmentActionBinder : (ItemMetaActionBinding, Int, ItemSelectorWrapper<MetaModel.Action>) -> Unit {
    override fun invoke(binding: ItemMetaActionBinding, pos: Int, item: ItemSelectorWrapper<MetaModel.Action>) {
        loadImage(binding.image.context, item.data.thumbnailUrl,
                binding.image,
                R.color.colorCreativeTheme,
                R.color.colorCreativeTheme
        )
        // This is set on every bind, so a reused view never keeps the previous item's highlight.
        binding.image.isSelected = item.isSelected
        binding.tvAction.text = item.data.title
    }
}
