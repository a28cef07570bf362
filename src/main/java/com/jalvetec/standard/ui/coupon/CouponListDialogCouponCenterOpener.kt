/*
 * Click handler that opens the coupon center screen through the pay router, then dismisses the
 * coupon dialog.
 */
package com.jalvetec.standard.ui.coupon

import android.view.View
import com.jalvetec.kt.module.router.pay.PayRouter

internal class CouponListDialogCouponCenterOpener(private val dialog: CouponListDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        PayRouter.startCouponCenterActivity()
        dialog.dismiss()
    }
}
