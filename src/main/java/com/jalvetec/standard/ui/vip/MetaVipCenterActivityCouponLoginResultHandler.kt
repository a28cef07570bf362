/*
 * After a successful login, reloads the user's coupons through the presenter and refreshes user
 * info; the returned Intent is not read, and a failed login does nothing.
 */
package com.jalvetec.standard.ui.vip

import android.content.Intent

class MetaVipCenterActivityCouponLoginResultHandler(
    private val activity: MetaVipCenterActivity,
) : (Boolean, Intent?) -> Unit {

    override fun invoke(result: Boolean, data: Intent?) {
        if (result) {
            activity.mPresenter.getUserCoupon()
            activity.refreshUserInfo()
        }
    }
}
