/*
 * Applies a percentage-style coupon by multiplying the sale price by discount; every merchandise
 * qualifies.
 */
package com.jalvetec.standard.ui.coupon.verify.type

import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise

class DiscountCouponType(private val discount:Float) : CouponType {
    override fun thresholdReached(merchandise: Merchandise): Boolean {
        return true
    }

    override fun usedPrice(merchandise: Merchandise): Float {
        // For example, a discount of 0.8 on a sale price of 50 gives 40.
        return if(!thresholdReached(merchandise)) merchandise.salePrice()
        else merchandise.salePrice() * discount
    }
}
