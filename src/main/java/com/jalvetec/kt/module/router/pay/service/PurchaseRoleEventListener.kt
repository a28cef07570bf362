/*
 * Listener for a role purchase: a success flag with an end time, or a cancel.
 */
package com.jalvetec.kt.module.router.pay.service

interface PurchaseRoleEventListener {

    fun onBuyResult(success:Boolean,endTIme:Long)

    fun onCancel()

}
