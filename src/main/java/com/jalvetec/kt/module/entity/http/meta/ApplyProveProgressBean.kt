package com.jalvetec.kt.module.entity.http.meta

/**
 *
 * @param certNo 存证编号
 * @param certificateUrl 电子证书链接
 * @param legalCodeUrl 法码二维码
 * @param legalShowUrl 法码网页链接
 * @param pdfKey pdf key
 * @param reqMsgId 通信请求流水号
 */
data class ApplyProveProgressBean(
    val certNo: String,
    val certificateUrl: String,
    val legalCodeUrl: String,
    val legalShowUrl: String,
    val pdfKey: String,
    val reqMsgId: String,
    val resultCode: String,
    val resultMsg: String
)
