package com.jalvetec.business.data.common

/**
 * 1. 知识兑换url
 * 2. 配置类
 */
data class RedemptionConf(val exchangeUrl: String?)
