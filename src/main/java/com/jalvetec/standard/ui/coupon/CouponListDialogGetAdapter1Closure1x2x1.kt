package com.jalvetec.standard.ui.coupon

import com.jalvetec.kt.module.entity.http.pay.CouponBean

/**
 * Matches any CouponBean row, whatever its position.
 */
internal object CouponListDialogGetAdapter1Closure1x2x1 : (Int, Any) -> Boolean{
    override fun invoke(position: Int, data: Any): Boolean {
        return data is CouponBean
    }

}
