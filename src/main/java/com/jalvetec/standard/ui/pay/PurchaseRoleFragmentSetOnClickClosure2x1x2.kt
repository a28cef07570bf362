package com.jalvetec.standard.ui.pay

class PurchaseRoleFragmentSetOnClickClosure2x1x2(
        private val purchaseRoleFragment: PurchaseRoleFragment
) : (() -> Unit) {
    /**
     * Opens the coin purchase flow, used when the balance cannot cover the option.
     */
    override fun invoke() {
        purchaseRoleFragment.openPurchaseCoin()
    }
}
