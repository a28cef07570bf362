/*
 * Alipay order data; PayHelper passes only info to PayTask.payV2.
 */
package com.jalvetec.laihuabase.pay.entity

data class AlipayBean(
    val info: String,
    val price: Float,
    val originalPrice: String,
    val payType: Int,
    val tradeNo: String
)
