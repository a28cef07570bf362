/*
 * Matches the coupon row type: any CouponBean matches, whatever its position.
 */
package com.jalvetec.standard.ui.coupon

import com.jalvetec.kt.module.entity.http.pay.CouponBean

internal object CouponListDialogCouponRowMatcher : (Int, Any) -> Boolean{
    override fun invoke(position: Int, data: Any): Boolean {
        return data is CouponBean
    }

}
