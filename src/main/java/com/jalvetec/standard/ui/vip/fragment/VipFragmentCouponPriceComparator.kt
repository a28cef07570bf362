/*
 * Ranks coupons by the price each leaves on one selected VIP level, so that sorting a coupon list
 * orders it by that price.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.standard.ui.coupon.verify.CouponFactory

// Orders coupons by the price they yield for the selected commodity; unusable coupons sort first.
class VipFragmentCouponPriceComparator(private val selectCommodity: VIPLevelEntity) : Comparator<CouponBean> {
    override fun compare(o1: CouponBean, o2: CouponBean): Int {
        // Any exception while building or pricing the coupon counts as a price of 0, not as an
        // unusable coupon.
        val price1: Float? = try {
            CouponFactory.createFormCouponBean(o1, VipApplicable(selectCommodity))?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            0f
        }
        val price2: Float? = try {
            CouponFactory.createFormCouponBean(o2, VipApplicable(selectCommodity))?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            0f
        }
        // compareValues puts null before any number, so the order is: coupons the factory returns
        // null for (or that have no price), then those that threw (0), then priced ones, e.g.
        // null, 0, 9.9.
        return compareValues(price1, price2)
    }
}
