/*
 * Reads the RedemptionCodeDialogFragmentResult boolean from a fragment result Bundle, false when
 * absent. It logs the value and passes it to the dialog's onRedemptionResultCallBack if set; the
 * key is not used.
 */
package com.jalvetec.standard.ui.coupon

import android.os.Bundle
import com.jalvetec.xlog.JalvetecLogger

/**
 * 优惠券兑换结果 回调处理
 */
internal class CouponListDialogInitViewClosure4x1(private val couponDialog: CouponListDialog) : (String, Bundle) -> Unit{
    override fun invoke(key: String, bunder: Bundle) {
        val result = bunder.getBoolean("RedemptionCodeDialogFragmentResult")
        JalvetecLogger.i("兑换的结果:$result")
        couponDialog.onRedemptionResultCallBack?.invoke(result)
    }

}
