/*
 * Prepares a newly made action cell by rounding its image corners with a radius of 4, so bind code
 * does not repeat it.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.item.ItemSelectorWrapper
import com.jalvetec.kt.module.creative.editor.databinding.ItemMetaActionBinding
import com.jalvetec.kt.module.entity.http.meta.MetaModel

internal object MetaElementFragmentActionViewCreator : (ItemMetaActionBinding, ViewGroup, ItemBindAdapter.Holder<ItemSelectorWrapper<MetaModel.Action>>) -> Unit {
    override fun invoke(binding: ItemMetaActionBinding, group: ViewGroup, holder: ItemBindAdapter.Holder<ItemSelectorWrapper<MetaModel.Action>>) {
        // Only the image is styled here; the parent group and holder arguments are not used.
        binding.image.round(4F)
    }
}
