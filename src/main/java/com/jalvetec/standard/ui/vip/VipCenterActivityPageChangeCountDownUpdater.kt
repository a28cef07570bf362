/*
 * Does the same as the banner updater: tells the given fragment to refresh its countdown.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.standard.ui.vip.fragment.VipFragment

/**
 * 切换页面时更新倒计时
 */
object VipCenterActivityPageChangeCountDownUpdater : (VipFragment) -> Unit {

    override fun invoke(fragment: VipFragment) {
        fragment.updateCountDownTime()
    }
}
