/*
 * Adapts a VIP level to Merchandise, parsing realPrice and returning 0 when parsing throws.
 */
package com.jalvetec.kt.module.router.pay.coupon.goods

import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity

class VipMerchandise(private val vipLevelEntity: VIPLevelEntity) : Merchandise {

    override fun salePrice(): Float = try {
        vipLevelEntity.realPrice.toFloat()
    } catch (e: Exception) {
        0f
    }
}
