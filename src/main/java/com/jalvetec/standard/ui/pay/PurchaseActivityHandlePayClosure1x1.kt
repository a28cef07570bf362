/*
 * Handles the coin-use dialog for one VIP level: confirming asks the activity's presenter to pay
 * with the level's id, month count and source, and cancelling hides the loading dialog.
 */
package com.jalvetec.standard.ui.pay

import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback

class PurchaseActivityHandlePayClosure1x1(private val activity: PurchaseActivity, private val entity: VIPLevelEntity) : CoinUseCallback {
    override fun onOkClick() {
        activity.run {
            mPresenter.coinPay(entity.id, entity.month.toString(), mSource)
        }
    }

    override fun onCancelClick() {
        activity.hideLoadingDialog()
    }
}
