/*
 * Status and platform take ValueOf.Pay codes; prepayid defaults to empty.
 */
package com.jalvetec.laihuabase.pay.entity

data class PayResultData(
    val status: Int,
    val platform: Int,
    val prepayid: String = ""
)
