/*
 * Handles choosing or clearing a coupon: stores it on the activity (null means none), logs the
 * choice, recomputes the coupon-adjusted price, then redraws the price list.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.xlog.JalvetecLogger

internal class VipListActivityCouponSelectedListener(private val activity: VipListActivity) : Function1<CouponBean?, Unit> {
    override fun invoke(bean: CouponBean?) {
        activity.mCouponBean = bean
        if (bean == null) {
            JalvetecLogger.i("会员 取消选择了优惠券")
        } else {
            JalvetecLogger.i("会员 选择了优惠券:${bean.couponId}")
        }
        activity.updateUseCouponPrice()
        activity.vipPriceAdapter.notifyDataSetChanged()
    }
}
