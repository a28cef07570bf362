/*
 * Immutable value holding an order number, request id, result code and message, all as non-null
 * strings.
 */
package com.jalvetec.kt.module.entity.http.meta

data class ApplyProveBean(
    val orderNo: String,
    val reqMsgId: String,
    val resultCode: String,
    val resultMsg: String
)
