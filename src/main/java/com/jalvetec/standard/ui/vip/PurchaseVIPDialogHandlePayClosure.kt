package com.jalvetec.standard.ui.vip

import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable property reference to the dialog's onPayClick, so it can be read and written through the
 * reflection API.
 */
internal class PurchaseVIPDialogHandlePayClosure(dialog: PurchaseVIPDialog) : MutablePropertyReference0Impl(dialog, PurchaseVIPDialog::class.java, "onPayClick",
        // JVM getter signature; onPayClick is a Function2 of the pay type and the level.
        "getOnPayClick()Lkotlin/jvm/functions/Function2;", 0) {
    override fun get(): Any? {
        return (this.receiver as PurchaseVIPDialog).onPayClick
    }

    override fun set(value: Any?) {
        (this.receiver as PurchaseVIPDialog).onPayClick = value as (Int, VIPLevelEntity) -> Unit
    }
}
