/*
 * VIP coupon rule: a coupon fits when its goodsType is in the list and its goodsId is blank or
 * equals this level's id.
 */
package com.jalvetec.kt.module.router.pay.coupon.suit

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise

/**
 * VIP适用规则
 *
 */
class VipApplicable(val vipLevelEntity: VIPLevelEntity) : GoodsApplicable {

    private val goodsTypes = mutableListOf(1, 2, 3, 4, 5, 17)

    override fun suitable(merchandise: Merchandise, couponBean: CouponBean): Boolean {
        if (goodsTypes.find { it == couponBean.goodsType } != null) {
            // A null or blank goodsId lets the coupon fit any VIP level with a listed type.
            if (couponBean.goodsId.isNullOrBlank()) return true
            return couponBean.goodsId == vipLevelEntity.id
        }

        return false
    }
}
