/*
 * Gives each new switch-style row a click handler that passes its current item to the activity's
 * doAction.
 */
package com.jalvetec.kt.module.develop

import android.view.ViewGroup

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.kt.module.develop.databinding.ItemDevSetSwLayoutBinding

internal class DevSettingActivitySwitchRowHolderCreator(private val activity: DevSettingActivity) :
    (ViewGroup, ItemDevSetSwLayoutBinding, AcrobatBindAdapter.AcrobatBindViewHolder<SettingItem>) -> Unit {
    override fun invoke(parent: ViewGroup, binding: ItemDevSetSwLayoutBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<SettingItem>) {
        binding.root.setOnClickListener {
            // The tag is read when clicked, so a recycled row acts on its latest item; a row bound
            // without a tag makes this cast throw.
            val item = it.tag as SettingItem
            activity.doAction(item)
        }
    }
}
