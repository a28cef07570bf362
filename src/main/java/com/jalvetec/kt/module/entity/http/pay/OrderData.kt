/*
 * Read-only record of an order; as a plain class rather than a data class, it compares by identity
 * and has no generated copy, toString or component functions.
 */
package com.jalvetec.kt.module.entity.http.pay

class OrderData(
        val id: Int,
        val userId: Int,
        val createTime: Int,
        val quantity: Int,
        val currency: Int,
        val total: String,
        val type: Int,
        val isDelete: Int,
        val status: Int,
        val finishTime: Int,
        val creatorId: Int,
        val tradeNo: String,
        val goodsBody: String,
        val sign: String,
        val og: Any
)
