/*
 * Caches the user's coin balance fetched from the pay API and answers whether it covers a price.
 * refreshBalance must finish before isEnough gives a useful answer, because the balance starts at
 * 0 and isEnough treats zero or below as not enough.
 */
package com.jalvetec.business.pay

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.schedule

class BalanceHelper {
    companion object {
        /**
         * Stored when the request fails or the response is not a success; while it is set,
         * isEnough rejects every price.
         */
        val ErrorBalance = Float.MIN_VALUE
        val DisplayErrorBalance = "--.--"
    }
    private var mBalance = 0F
    val balance get() = mBalance

    fun refreshBalance(callback: (Float) -> Unit = {}) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        schedule(api.coinBalance)
            .subscribe(
                {
                    mBalance = if (it.isSuccess()) {
                        it.data.coin.toFloat()
                    } else {
                        ErrorBalance
                    }
                    callback(mBalance)
                },
                {
                    it.printStackTrace()
                    mBalance = ErrorBalance
                    callback(mBalance)
                }
            )
    }

    fun isEnough(price: String?): Boolean {
        if (FormatValidationTools.isEmpty(price)) {
            return false
        }
        return isEnough(price!!.toFloat())
    }

    fun isEnough(price: Float): Boolean {
        return if (mBalance == ErrorBalance) {
            false
        } else if (mBalance <= 0) {
            false
        } else {
            mBalance >= price
        }
    }
}
