/*
 * Holds an editing-coin balance, kept as a String rather than a number.
 */
package com.jalvetec.laihuabase.pay.entity

data class CoinBalanceEntity(
    val coin: String //编辑币余额
)
