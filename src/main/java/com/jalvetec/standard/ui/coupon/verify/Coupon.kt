/*
 * Combines a coupon's discount type, goods applicability and validity window into one contract,
 * whose canUseCoupon decides whether a coupon applies to an item.
 */
package com.jalvetec.standard.ui.coupon.verify

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable
import com.jalvetec.standard.ui.coupon.verify.type.CouponType

interface Coupon : CouponType, GoodsApplicable, ExpireAble {

    fun canUseCoupon(merchandise: Merchandise, couponBean: CouponBean): Boolean

}
