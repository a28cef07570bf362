package com.jalvetec.kt.module.entity.http.meta

/**
 *
 * @param reqMsgId 通信请求流水号
 * @param flowId 交易流水号
 * @param status 存证状态
 */
data class CreateResultBean(
    val legalLogoUrl: String,
    val reqMsgId: String,
    val resultCode: String,
    val resultMsg: String,
    val status: String,
    var flowId: String
)
