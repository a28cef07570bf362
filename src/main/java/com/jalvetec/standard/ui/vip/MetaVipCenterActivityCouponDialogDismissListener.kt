/*
 * Clears the activity's currentShowDialogFragment reference when the coupon dialog is dismissed.
 */
package com.jalvetec.standard.ui.vip

class MetaVipCenterActivityCouponDialogDismissListener(
    private val activity: MetaVipCenterActivity,
) : () -> Unit {

    override fun invoke() {
        activity.currentShowDialogFragment = null
    }
}
