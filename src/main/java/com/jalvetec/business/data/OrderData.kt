/*
 * Read-only order fields; as a plain class, equality is by reference.
 */
package com.jalvetec.business.data

/**
 * og is typed Any, so callers must cast it before use.
 */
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
      val og: Any)
