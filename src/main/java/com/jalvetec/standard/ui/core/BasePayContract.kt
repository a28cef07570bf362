/*
 * Payment screen callbacks: success, failed post-payment order check, or failure with error text.
 */
package com.jalvetec.standard.ui.core

import com.jalvetec.laihuabase.mvp.IBaseView

interface BasePayContract {

    interface IBasePayView : IBaseView {
        fun onPaySuccess()

        fun onCheckStatusFailure() //支付后校验订单失败

        fun onPayFailure(errStr: String)
    }

}
