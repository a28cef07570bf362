/*
 * Defines what every coupon kind answers: whether a merchandise qualifies, and its price after the
 * coupon.
 */
package com.jalvetec.standard.ui.coupon.verify.type

import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise

interface CouponType {
    /**
     * 商品是否可以使用券
     */
    fun thresholdReached(merchandise: Merchandise): Boolean

    /**
     * 使用券后商品最终支付钱
     */
    fun usedPrice(merchandise: Merchandise): Float
}
