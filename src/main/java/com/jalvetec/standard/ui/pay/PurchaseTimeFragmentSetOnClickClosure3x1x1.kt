package com.jalvetec.standard.ui.pay

internal class PurchaseTimeFragmentSetOnClickClosure3x1x1(
    private val fragment: PurchaseTimeFragment,
) : Function0<Unit> {
    /**
     * Click handler that opens the coin purchase flow.
     */
    override fun invoke() {
        fragment.openPurchaseCoin()
    }
}
