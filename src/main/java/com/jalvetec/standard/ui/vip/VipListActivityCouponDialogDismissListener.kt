/*
 * Dismiss callback that sets the activity's currentShowDialogFragment back to null.
 */
package com.jalvetec.standard.ui.vip

internal class VipListActivityCouponDialogDismissListener(private val activity: VipListActivity) : Function0<Unit> {
    override fun invoke() {
        activity.currentShowDialogFragment = null
    }
}
