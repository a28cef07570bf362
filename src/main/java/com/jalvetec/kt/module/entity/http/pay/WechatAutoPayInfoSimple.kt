/*
 * Holds the same nine values as WechatAutoPayInfo, but each as one non-null String instead of a
 * list.
 */
package com.jalvetec.kt.module.entity.http.pay

data class WechatAutoPayInfoSimple(
    val returnCode: String,
    val returnMsg: String,
    val resultCode: String,
    val appid: String,
    val mchId: String,
    val sign: String,
    val nonceStr: String,
    val preEntrustwebId: String,
    val timestamp: String
)
