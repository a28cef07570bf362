/*
 * Pairs a payment type code with a payment status code, both Int, and can carry a WeChat or Alipay
 * payload set after construction.
 */
package com.jalvetec.kt.module.entity.http.pay

data class PayResultInfoEntity(
    val payType: Int,
    val payStatus: Int){
    /**
     * These two are outside the primary constructor, so equals, hashCode, copy and toString ignore
     * them; neither, one or both may be set.
     */
    var wechatPayBean: WechatPayBean? = null
    var alipayBean: AlipayBean? = null

    companion object {
        const val PAY_TYPE_ALI_PAY = 1
        const val PAY_TYPE_WECHAT_PAY = 2
        const val PAY_TYPE_LH_COIN_PAY = 3

        const val PAY_RESULT_SUCCESS = 200
        const val PAY_RESULT_PAYING = 500
        /**
         * Holds the same number as ALI_PAY_NETWORK_ERR, but as an Int, so the two never compare
         * equal without a conversion.
         */
        const val PAY_RESULT_NETWORK_ERROR = 6002
        const val PAY_RESULT_ERROR = 404
        const val PAY_RESULT_FAILURE = 400
        const val PAY_RESULT_WECHAT_SIGN_ERROR = 409
        const val PAY_RESULT_CANCEL = 408

        const val ALI_PAY_SUCCESS = "9000"//支付宝支付成功
        const val ALI_PAY_CANCEL = "6001"//支付宝支付用户取消
        const val ALI_PAY_NETWORK_ERR = "6002"//支付宝支付网络错误
        const val ALI_PAY_FAILURE = "4000"//支付宝支付失败
    }
}
