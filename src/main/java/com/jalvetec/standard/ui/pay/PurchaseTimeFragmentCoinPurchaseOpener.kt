/*
 * Exposes fragment.openPurchaseCoin() as a no-argument callback, forwarding each invocation to
 * that fragment.
 */
package com.jalvetec.standard.ui.pay

internal class PurchaseTimeFragmentCoinPurchaseOpener(
    private val fragment: PurchaseTimeFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.openPurchaseCoin()
    }
}
