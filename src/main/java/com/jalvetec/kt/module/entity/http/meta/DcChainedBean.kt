package com.jalvetec.kt.module.entity.http.meta

/**
 *
 * @param flowId 流水号
 * @param phaseCreateResultList  证据信息
 * @param reqMsgId 请求流水号
 * @param resultCode 返回码
 * @param resultMsg 消息
 */
data class DcChainedBean(
        val flowId: String,
        val phaseCreateResultList: List<PhaseCreateResult>,
        val reqMsgId: String,
        val resultCode: String,
        val resultMsg: String
)
