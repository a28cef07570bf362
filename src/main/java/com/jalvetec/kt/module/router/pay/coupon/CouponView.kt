package com.jalvetec.kt.module.router.pay.coupon

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable

/**
 * Callers pass both the product and its applicability rule, so one coupon view can serve templates
 * and VIP levels.
 */
interface CouponView {

    /**
     * 定位模板优惠卷组件的父布局
     *
     * @param merchandise 商品
     * @param goodsApplicable 适用规则
     * @param callBack 选择优惠券回调
     * @param onDestroy 释放参数/回调
     * @param onRedemptionResultCallBack 兑换结果回调
     */
    fun setParam(
        merchandise: Merchandise,
        goodsApplicable: GoodsApplicable,
        selectId: String?,
        callBack: (CouponBean?) -> Unit,
        onDestroy: () -> Unit,
        onRedemptionResultCallBack: (Boolean) -> Unit,
    )
}
