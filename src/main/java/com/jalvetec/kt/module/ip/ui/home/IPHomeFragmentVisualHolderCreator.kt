/*
 * When a visual row's view holder is created, fixes its root view's width to the fragment's
 * three-column item width.
 */
package com.jalvetec.kt.module.ip.ui.home

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpVisualBinding

class IPHomeFragmentVisualHolderCreator(private val fragment: IPHomeFragment) : (ItemHomeIpVisualBinding, ViewGroup, ItemBindAdapter.Holder<IpHomeType>) -> Unit {
    override fun invoke(
        binding: ItemHomeIpVisualBinding,
        parent: ViewGroup,
        viewHolder: ItemBindAdapter.Holder<IpHomeType>
    ) {
        // When column3ItemWidth is null, the row keeps its layout width; otherwise maxWidth and
        // the layout width both get that value.
        fragment.column3ItemWidth?.apply {
            binding.root.maxWidth = this
            binding.root.layoutParams.width = this
        }
    }
}
