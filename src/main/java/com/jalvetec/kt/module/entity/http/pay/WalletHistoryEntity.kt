/*
 * Holds one wallet history record, with createTime as a Long and the total amount as a String.
 */
package com.jalvetec.kt.module.entity.http.pay

class WalletHistoryEntity(
    val goodsBody: String,
    val quantity: Int,
    val type: Int,
    val createTime: Long,
    val total: String,
    val status: Int,
    val payType: Int,
    val tradeNo: String
)
