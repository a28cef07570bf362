package com.jalvetec.kt.module.router.pay.service

//支付成功/失败的回调
interface PayCallback {

    /**
     * 支付成功后的回调
     */
    fun onPaySuccess()

    /**
     * 支付失败后的回调
     */
    fun onPayFailure()
}
