/*
 * Rule deciding whether a coupon can be applied to a given merchandise item.
 */
package com.jalvetec.kt.module.router.pay.coupon.suit

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise

/**
 * 商品适用规则
 * 当前给定商品对给定优惠券是否适用
 *
 */
interface GoodsApplicable {

    fun suitable(merchandise: Merchandise, couponBean: CouponBean): Boolean
}
