/*
 * Wraps the fragment's coin-purchase opening as a no-argument function value.
 */
package com.jalvetec.standard.ui.pay

class PurchaseRoleFragmentCoinPurchaseOpener(
        private val purchaseRoleFragment: PurchaseRoleFragment
) : (() -> Unit) {
    override fun invoke() {
        purchaseRoleFragment.openPurchaseCoin()
    }
}
