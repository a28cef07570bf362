/*
 * Handles picking or clearing a coupon for one VIP price entity. It stores the choice on the
 * activity and logs it, then recalculates the coupon price, redraws the price list and refreshes
 * the price tip.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.xlog.JalvetecLogger

class MetaVipCenterActivityCouponSelectedListener(
    private val activity: MetaVipCenterActivity,
    private val entity: VIPLevelEntity,
) : (CouponBean?) -> Unit {

    override fun invoke(coupon: CouponBean?) {
        activity.mCouponBean = coupon
        if (coupon == null) {
            JalvetecLogger.i("会员 取消选择了优惠券")
        } else {
            JalvetecLogger.i("会员 选择了优惠券:${coupon.couponId}")
        }
        // A null coupon takes the same refresh path as a chosen one.
        activity.updateUseCouponPrice()
        activity.vipPriceAdapter.notifyDataSetChanged()
        activity.updatePriceTipAfterSelectVip(entity)
    }
}
