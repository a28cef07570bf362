package com.jalvetec.standard.ui.vip

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the dialog's onPayClick, so it can be read and written through the
 * reflection API.
 */
internal class PurchaseVIPDialogHandlePayClosure(dialog: PurchaseVIPDialog) : MutablePropertyReference0(dialog) {
    override fun get(): Any? {
        return (this.receiver as PurchaseVIPDialog).onPayClick
    }

    override fun getName(): String {
        return "onPayClick"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PurchaseVIPDialog::class.java)
    }

    override fun getSignature(): String {
        // JVM getter signature; onPayClick is a Function2 of PayType and Int.
        return "getOnPayClick()Lkotlin/jvm/functions/Function2;"
    }

    override fun set(value: Any?) {
        (this.receiver as PurchaseVIPDialog).onPayClick = value as Function2<PayType, Int, Unit>?
    }
}
