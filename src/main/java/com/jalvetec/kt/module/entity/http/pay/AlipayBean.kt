/*
 * Holds one order's info text, float price, string original price, pay type and trade number.
 */
package com.jalvetec.kt.module.entity.http.pay

data class AlipayBean(val info: String, val price: Float, val originalPrice: String, val payType: Int, val tradeNo: String)
