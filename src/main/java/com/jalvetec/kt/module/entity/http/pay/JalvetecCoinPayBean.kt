/*
 * Immutable value holder for a coin payment, keeping coin and price as Float but originalPrice as
 * String.
 */
package com.jalvetec.kt.module.entity.http.pay

data class JalvetecCoinPayBean(
        val coin: Float,
        val price: Float,
        val payType: Int,
        val originalPrice: String,
        val tradeNo: String,
        val uid: String,
        val title: String
)
