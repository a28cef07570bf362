package com.jalvetec.kt.module.entity.local.pay

import java.io.Serializable

/** 需要vip tips相关配置 */
data class VIPTipsConfig(
    /** 支付requestCode */
    val requestCode: Int,
    /** 购买来源 */
    val source: String,
    val url: String?,
    /** 封面链接 */
    val thumbUrl: String?,
    val localResId: Int?,
    val thumbType: Int?,
    /** 角标返回 */
    val markStr: String,
    val isShowReward: Boolean
) : Serializable
