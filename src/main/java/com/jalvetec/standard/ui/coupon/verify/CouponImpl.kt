/*
 * Implements Coupon by delegating goods rules to the given GoodsApplicable and discount behavior
 * to the given CouponType. It supplies the fixed times that ExpireAble's isValid compares, and
 * canUseCoupon requires all three checks to pass.
 */
package com.jalvetec.standard.ui.coupon.verify

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable
import com.jalvetec.standard.ui.coupon.verify.type.CouponType

class CouponImpl(
    private val currentTime: Long,
    private val startTime : Long,
    private val endTime: Long,
    private val couponType: CouponType,
    private val goodsApplicable: GoodsApplicable
) : Coupon,
    GoodsApplicable by goodsApplicable,
    CouponType by couponType {

    override fun currentTime() = currentTime

    override fun startTime() = startTime

    override fun expireTime() = endTime

    /**
     * Because of short-circuit &&, thresholdReached and suitable run only when the time window
     * holds.
     */
    override fun canUseCoupon(merchandise: Merchandise, couponBean: CouponBean)
            = isValid() && thresholdReached(merchandise) && suitable(merchandise, couponBean)

}
