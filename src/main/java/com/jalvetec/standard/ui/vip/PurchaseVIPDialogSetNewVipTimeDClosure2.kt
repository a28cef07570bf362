/*
 * Error handler for setNewVipTime: prints the stack trace and does nothing else.
 */
package com.jalvetec.standard.ui.vip

import io.reactivex.functions.Consumer

internal object PurchaseVIPDialogSetNewVipTimeDClosure2 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
