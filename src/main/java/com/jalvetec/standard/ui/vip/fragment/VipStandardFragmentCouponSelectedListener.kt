/*
 * Applies a coupon choice for one captured VIP level: stores it on the fragment, logs the change,
 * then refreshes the price, the cards and the tip.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.xlog.JalvetecLogger

class VipStandardFragmentCouponSelectedListener(
    private val fragment: VipStandardFragment,
    private val entity: VIPLevelEntity
): (CouponBean?) -> Unit {

    override fun invoke(acrobatEntity: CouponBean?) {
        fragment.mCouponBean = acrobatEntity
        if(acrobatEntity==null){
            JalvetecLogger.i("会员 取消选择了优惠券")
        }else {
            JalvetecLogger.i("会员 选择了优惠券:" + acrobatEntity.couponId)
        }
        // Runs after mCouponBean is assigned, so the price, the cards and the tip all reflect the
        // new choice, including null.
        fragment.updateUseCouponPrice()
        fragment.vipPriceAdapter.notifyDataSetChanged()
        fragment.updatePriceTipAfterSelectVip(entity)

    }

}
