/*
 * Selects the switch row layout exactly when the view model's useToggleStyle returns true for the
 * item's id.
 */
package com.jalvetec.kt.module.develop

import com.jalvetec.kt.module.develop.bean.SettingItem

internal class DevSettingActivitySwitchRowMatcher(private val activity: DevSettingActivity) : (SettingItem, Int) -> Boolean {
    override fun invoke(item: SettingItem, position: Int): Boolean {
        return activity.mViewModel.useToggleStyle(item.id)
    }
}
