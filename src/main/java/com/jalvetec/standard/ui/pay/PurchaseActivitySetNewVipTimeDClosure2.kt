/*
 * An error handler that only prints the throwable's stack trace.
 */
package com.jalvetec.standard.ui.pay

internal object PurchaseActivitySetNewVipTimeDClosure2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
