/*
 * Deferred action that asks the activity's presenter to coin-pay for one VIP tier, passing its id,
 * month count as text and source.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity

internal class PurchaseVIPActivityOnClickInlinedLetLambda1( private val entity: VIPLevelEntity, private val activity: PurchaseVIPActivity) : () -> Unit {
    override fun invoke() {
        activity.mPresenter.coinPay(entity.id, entity.month.toString(), activity.getSource())
    }
}
