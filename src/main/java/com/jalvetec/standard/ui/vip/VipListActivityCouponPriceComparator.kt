/*
 * Sorts coupons for the chosen VIP commodity by rebuilding each one through CouponFactory, with
 * the commodity as its applicable scope, then asking it for the price it leaves on that commodity.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.standard.ui.coupon.verify.CouponFactory

/*
  Orders coupons by the price they leave on the selected commodity; a coupon that fails to evaluate counts as 0.
 */
class VipListActivityCouponPriceComparator(private val selectCommodity: VIPLevelEntity) : Comparator<CouponBean> {

    override fun compare(o: CouponBean, o1: CouponBean): Int {
        val price1 = try {
            CouponFactory.createFormCouponBean(o, VipApplicable(selectCommodity))?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            0f
        }
        val price2 = try {
            CouponFactory.createFormCouponBean(o1, VipApplicable(selectCommodity))?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            0f
        }
        // compareValues puts null first, so a coupon the factory returns null for sorts ahead of
        // one that threw (0f); otherwise ascending, e.g. 30f before 45f.
        return compareValues(price1, price2)
    }
}
