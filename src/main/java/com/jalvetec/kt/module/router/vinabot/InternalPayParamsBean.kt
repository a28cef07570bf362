package com.jalvetec.kt.module.router.vinabot

/**
 * 外部使用的，内部支付的商品配置
 */
data class InternalPayParamsBean(
    var productId: String,
    var price: String
)
