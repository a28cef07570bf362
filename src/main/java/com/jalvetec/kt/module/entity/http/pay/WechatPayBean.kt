/*
 * Carries the parameters for one WeChat payment, with price as a Float and originalPrice as a
 * String.
 */
package com.jalvetec.kt.module.entity.http.pay

import com.google.gson.annotations.SerializedName

data class WechatPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val timestamp: Long,
    val price: Float,
    val originalPrice: String,
    val tradeNo: String,
    val noncestr: String,
    val sign: String?,
    @SerializedName("package") val `package`: String,
    val payType: String,
    val signtype: String?,
    val title: String
)
