/*
 * Payment view callbacks: success, failure with an error code, or the server order check failing
 * after client success.
 */
package com.jalvetec.business.pay

import com.jalvetec.laihuabase.mvp.IBaseView

interface BasePayContract {
    interface IBasePayView : IBaseView {
        fun onPaySuccess()
        fun onPayFailure(errStr: String)
        fun onCheckStatusFailure()
    }
}
