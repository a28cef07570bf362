/*
 * Wraps a single coin balance, kept as a string rather than a number.
 */
package com.jalvetec.kt.module.entity.http.pay

data class CoinBalanceEntity(val coin: String)
