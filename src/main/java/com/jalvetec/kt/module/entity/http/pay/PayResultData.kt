/*
 * Payment result holder; prepayid defaults to an empty string when a caller omits it.
 */
package com.jalvetec.kt.module.entity.http.pay

data class PayResultData(
    val status: Int,
    val platform: Int,
    val prepayid: String = ""
)
