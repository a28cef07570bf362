/*
 * Unlike CouponBean, endTime here is an Int and every field is non-null.
 */
package com.jalvetec.kt.module.entity.http.pay

data class CouponReceiveBean(
    val condition: String,
    val count: String,
    val description: String,
    val endTime: Int,
    val isUsed: Int
)
