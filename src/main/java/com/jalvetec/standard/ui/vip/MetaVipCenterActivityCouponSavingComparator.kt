/*
 * Orders CouponBean values by the saving each gives on one selected VIP commodity, smallest first.
 * Each coupon is built by CouponFactory for that commodity and asked for its usedPrice.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import kotlin.comparisons.compareValues

class MetaVipCenterActivityCouponSavingComparator(private val selectCommodity: VIPLevelEntity) : Comparator<CouponBean> {
    override fun compare(o1: CouponBean, o2: CouponBean): Int {
        val o1Save = try {
            CouponFactory.createFormCouponBean(o1, VipApplicable(selectCommodity))
                ?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            // A coupon that throws while being built or priced counts as a 0f saving, so one bad
            // coupon cannot abort the whole sort.
            0f
        }
        val o2Save = try {
            CouponFactory.createFormCouponBean(o2, VipApplicable(selectCommodity))
                ?.usedPrice(VipMerchandise(selectCommodity))
        } catch (e: Exception) {
            0f
        }

        // compareValues puts a null saving, from a null factory result, before any number; for
        // example, null against 3f gives a negative result.
        return compareValues(o1Save, o2Save)
    }

}
