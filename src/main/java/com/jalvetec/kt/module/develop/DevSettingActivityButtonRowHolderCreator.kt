/*
 * Gives each new button-style row a click handler that passes its item to the activity's doAction.
 */
package com.jalvetec.kt.module.develop

import android.view.ViewGroup

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.kt.module.develop.databinding.ItemDevSetButtonLayoutBinding

internal class DevSettingActivityButtonRowHolderCreator(private val activity: DevSettingActivity) :
    (ViewGroup, ItemDevSetButtonLayoutBinding, AcrobatBindAdapter.AcrobatBindViewHolder<SettingItem>) -> Unit {
    override fun invoke(parent: ViewGroup, binding: ItemDevSetButtonLayoutBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<SettingItem>) {
        binding.root.setOnClickListener {
            // The item is read from the tag at click time, not captured here, so a recycled row
            // acts on the item it last had bound; a row without a tag makes the cast throw.
            val item = it.tag as SettingItem
            activity.doAction(item)
        }
    }
}
