/*
 * Ignores the Intent; when the flag is true, refetches user coupons via the presenter, then
 * refreshes user info.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.content.Intent

class VipStandardFragmentCouponLoginResultHandler(
    private val fragment: VipStandardFragment
): (Boolean,Intent?) -> Unit {

    override fun invoke(hasPaySuccess: Boolean, data: Intent?) {
        if(hasPaySuccess){
            fragment.mPresenter.getUserCoupon()
            fragment.refreshUserInfo()
        }
    }

}
