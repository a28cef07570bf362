/*
 * Handles an item long press: when the holder's position still indexes the fragment's data, the
 * fragment is flagged and given the holder and binding.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal class AbsListElementFragmentItemLongPressHandler(private val viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>,
                                 private val fragment: AbsListElementFragment,
                                 private val binding: ItemElementBinding
) : () -> Unit {
    override fun invoke() {
        // A -1 or stale position skips both steps, leaving isLongPress unchanged.
        if (viewHolder.adapterPosition in 0 until fragment.mData.size) {
            // The flag is set before longPress runs so that code sees the long-press state.
            fragment.isLongPress = true
            fragment.longPress(viewHolder, binding)
        }
    }

}
