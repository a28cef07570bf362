/*
 * Opens the coupon center screen through PayRouter whenever a view is clicked, whichever view it
 * is.
 */
package com.jalvetec.standard.ui.coupon

import android.view.View
import com.jalvetec.kt.module.router.pay.PayRouter

/**
 * 优惠卷中心点击
 */
internal object CouponCenterClick : (View) -> Unit{
    override fun invoke(it: View) {
        PayRouter.startCouponCenterActivity()
    }

}
