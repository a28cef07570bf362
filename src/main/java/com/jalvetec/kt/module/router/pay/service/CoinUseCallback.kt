/*
 * Confirm and cancel callbacks for the dialog opened by showCoinUseDialog.
 */
package com.jalvetec.kt.module.router.pay.service

interface CoinUseCallback {
    fun onOkClick()
    fun onCancelClick()
}
