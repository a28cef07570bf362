/*
 * A shared no-op action for use wherever a () -> Unit is needed.
 */
package com.jalvetec.standard.ui.pay

object ObserveEmptyAction: () -> Unit {
    override fun invoke() {}
}
