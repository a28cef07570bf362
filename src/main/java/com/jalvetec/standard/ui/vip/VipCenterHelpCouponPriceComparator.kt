/*
 * Orders coupons by the price a VIP purchase would cost after each coupon. CouponFactory builds a
 * coupon from the bean for the VIP level, and usedPrice is then computed on the VIP merchandise.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.standard.ui.coupon.verify.CouponFactory

class VipCenterHelpCouponPriceComparator(private val vipEntity: VIPLevelEntity) : Comparator<CouponBean> {
    override fun compare(o1: CouponBean, o2: CouponBean): Int {
        var price1: Float? = null
        try {
            price1 = CouponFactory.createFormCouponBean(o1, VipApplicable(vipEntity))?.usedPrice(VipMerchandise(vipEntity))
        } catch (e: Exception) {
            price1 = 0f
        }
        var price2: Float? = null
        try {
            price2 = CouponFactory.createFormCouponBean(o2, VipApplicable(vipEntity))?.usedPrice(VipMerchandise(vipEntity))
        } catch (e: Exception) {
            price2 = 0f
        }
        // A null price (the factory returned null) sorts before every number, and a thrown
        // exception counts as 0.
        return compareValues(price1,price2)
    }
}
