/*
 * Subtracts a fixed discountPrice from any merchandise, with no threshold.
 */
package com.jalvetec.standard.ui.coupon.verify.type

import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import kotlin.math.max

class ReductionCouponType(private val discountPrice:Float) : CouponType {
    override fun thresholdReached(merchandise: Merchandise): Boolean {
        return true
    }

    override fun usedPrice(merchandise: Merchandise): Float {
        // The result is clamped at zero, so a reduction of 30 on a sale price of 20 pays 0.
        return max(merchandise.salePrice() - discountPrice, 0F)
    }
}
