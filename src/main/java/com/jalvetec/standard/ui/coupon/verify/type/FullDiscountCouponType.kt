/*
 * Models a spend-threshold coupon: once the sale price reaches fullPrice, discountPrice is
 * subtracted.
 */
package com.jalvetec.standard.ui.coupon.verify.type

import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import kotlin.math.max

class FullDiscountCouponType(private val fullPrice:Float,private val discountPrice:Float) : CouponType {
    override fun thresholdReached(merchandise: Merchandise): Boolean {
        return merchandise.salePrice() >= fullPrice
    }

    override fun usedPrice(merchandise: Merchandise): Float {
        // With fullPrice 100 and discountPrice 20, a sale price of 99 stays 99 and 100 pays 80;
        // the result never drops below zero.
        return if(!thresholdReached(merchandise)) merchandise.salePrice()
        else
            max(merchandise.salePrice() - discountPrice, 0F)
    }
}
