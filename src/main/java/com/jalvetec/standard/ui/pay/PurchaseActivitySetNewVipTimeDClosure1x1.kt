/*
 * Stores whether payment succeeded as the countdown permission, then rebinds every price row so
 * the binder can start the countdown.
 */
package com.jalvetec.standard.ui.pay

import com.jalvetec.xlog.JalvetecLogger

internal class PurchaseActivitySetNewVipTimeDClosure1x1(private val activity: PurchaseActivity) :
    (Boolean) -> Unit {
    override fun invoke(isPaySuccess: Boolean) {
        JalvetecLogger.d("刷新用户信息$isPaySuccess")
        activity.needStartTimeLeft = isPaySuccess
        activity.mPriceAdapter.notifyDataSetChanged()
    }
}
