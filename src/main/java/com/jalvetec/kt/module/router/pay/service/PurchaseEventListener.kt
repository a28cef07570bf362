/*
 * Listener for a coin purchase: a result with the coin entity, or a cancel.
 */
package com.jalvetec.kt.module.router.pay.service

import com.jalvetec.kt.module.entity.http.pay.CoinEntity

interface PurchaseEventListener {
    fun onBuyResult(coinEntity: CoinEntity, success: Boolean)

    fun onCancel()

}
