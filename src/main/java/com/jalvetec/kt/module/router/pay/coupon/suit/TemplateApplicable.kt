/*
 * Template coupon rule: accepts coupons whose goodsType is 1 or 6, looking at neither the
 * merchandise nor goodsId.
 */
package com.jalvetec.kt.module.router.pay.coupon.suit

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise

/**
 * 模板适用规则
 *
 */
class TemplateApplicable : GoodsApplicable {
    /**
     * Every other goodsType is rejected.
     */
    override fun suitable(merchandise: Merchandise, couponBean: CouponBean): Boolean {
        return when (couponBean.goodsType) {
            1,
            6 -> true
            else -> false
        }
    }
}
