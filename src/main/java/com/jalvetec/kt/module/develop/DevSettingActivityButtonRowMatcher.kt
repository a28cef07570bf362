/*
 * Selects the button row layout for items whose id the view model does not mark for toggle style.
 */
package com.jalvetec.kt.module.develop

import com.jalvetec.kt.module.develop.bean.SettingItem

internal class DevSettingActivityButtonRowMatcher(private val activity: DevSettingActivity) : (SettingItem, Int) -> Boolean {
    override fun invoke(item: SettingItem, position: Int): Boolean {
        //开关倒置显示
        return !activity.mViewModel.useToggleStyle(item.id)
    }
}
