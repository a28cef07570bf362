/*
 * Matches the usable section's empty placeholder by equality with the dialog's useAbleEmpty,
 * whatever the position.
 */
package com.jalvetec.standard.ui.coupon

internal class CouponListDialogUsableEmptyMatcher(private val couponDialog: CouponListDialog) : (Int, Any) -> Boolean{
    override fun invoke(position: Int, data: Any): Boolean {
        return data == couponDialog.useAbleEmpty
    }

}
