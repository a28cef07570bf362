/*
 * When redemption reports success, asks the presenter to reload the user's coupons; a false result
 * is ignored.
 */
package com.jalvetec.standard.ui.vip

class MetaVipCenterActivityCouponRedemptionResultHandler(
    private val activity: MetaVipCenterActivity,
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            activity.mPresenter.getUserCoupon()
        }
    }
}
