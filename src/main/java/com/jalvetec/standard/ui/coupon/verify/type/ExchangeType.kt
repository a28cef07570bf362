/*
 * Models an exchange coupon: qualifying merchandise costs nothing, and anything else keeps its
 * sale price. Eligibility depends on the coupon's goodsType and the merchandise subclass.
 */
package com.jalvetec.standard.ui.coupon.verify.type

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.goods.TemplateMerchandise
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise

class ExchangeType(val couponBean: CouponBean) : CouponType {
    override fun thresholdReached(merchandise: Merchandise): Boolean {
        // goodsType 1 matches any merchandise and is checked before the subclass tests.
        if(couponBean.goodsType == 1) return true
        // VIP merchandise needs goodsType 2, 3 or 4, template merchandise needs 6, and any other
        // subclass fails.
        if(merchandise is VipMerchandise){
            return couponBean.goodsType == 2 || couponBean.goodsType == 3 || couponBean.goodsType == 4
        }
        if(merchandise is TemplateMerchandise){
            return couponBean.goodsType == 6
        }
        return false
    }

    override fun usedPrice(merchandise: Merchandise): Float{
        return if(thresholdReached(merchandise)) 0F else merchandise.salePrice()
    }
}
