/*
 * Reports a payment result: a nullable goods list on success, or a code and message on failure.
 */
package com.jalvetec.kt.module.router.vinabot

/**
 * 内部支付回调
 */
interface PayCallback {
    fun onPaySuccess(goodsInfoList: MutableList<GoodsInfoBean>?)

    fun onPayFailure(resultCode: Int, resultMsg: String)
}
