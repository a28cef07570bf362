/*
 * Callback that tells the given VIP fragment to refresh its countdown time.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.standard.ui.vip.fragment.VipFragment

/**
 * 更新倒计时回调
 */
object VipCenterActivityBannerCountDownUpdater : (VipFragment) -> Unit {

    override fun invoke(fragment: VipFragment) {
        fragment.updateCountDownTime()
    }
}
