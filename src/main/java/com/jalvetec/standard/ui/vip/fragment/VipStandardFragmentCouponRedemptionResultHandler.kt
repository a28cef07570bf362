/*
 * On a true confirmation, refreshes user info first and then refetches coupons; false leaves
 * everything unchanged.
 */
package com.jalvetec.standard.ui.vip.fragment

class VipStandardFragmentCouponRedemptionResultHandler(
    private val fragment: VipStandardFragment
): (Boolean) -> Unit {

    override fun invoke(isConfirmed: Boolean) {
        if(isConfirmed){
            fragment.refreshUserInfo()
            //重新获取优惠券
            fragment.mPresenter.getUserCoupon()

        }
    }

}
