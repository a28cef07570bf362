/*
 * After a login attempt, reloads the user's coupons and refreshes user info only on success; the
 * Intent is ignored.
 */
package com.jalvetec.standard.ui.vip

import android.content.Intent

internal class VipListActivityCouponLoginResultHandler(private val activity: VipListActivity) : Function2<Boolean, Intent?, Unit> {
    override fun invoke(success: Boolean, intent: Intent?) {
        if(success){
            activity.mPresenter.getUserCoupon()
            activity.refreshUserInfo()
        }
    }

}
