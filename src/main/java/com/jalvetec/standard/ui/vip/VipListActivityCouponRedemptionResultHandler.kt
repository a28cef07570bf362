/*
 * Redemption result callback: on success the activity reloads all its data through initData, and
 * failure does nothing.
 */
package com.jalvetec.standard.ui.vip

internal class VipListActivityCouponRedemptionResultHandler(private val activity: VipListActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.initData()
        }
    }
}
