/*
 * Matches the unusable-coupons title row by equality with the dialog's unUseAbleTitle, whatever
 * the position.
 */
package com.jalvetec.standard.ui.coupon

internal class CouponListDialogUnusableTitleMatcher(private val couponDialog: CouponListDialog) : (Int, Any) -> Boolean{
    override fun invoke(position: Int, data: Any): Boolean {
        return data == couponDialog.unUseAbleTitle
    }

}
