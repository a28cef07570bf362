/*
 * Acts as the step that turns an order response into the payment action chosen by payType. Types 1
 * and 2 rebuild the response data as an Alipay or WeChat bean and return the view model's payment
 * Single. Type 3 succeeds at once without any payment call. Any other value yields a Single that
 * fails. Its function type fits an RxJava flatMap step, so what the returned SingleSource emits
 * becomes the chain's result.
 */
package com.jalvetec.standard.ui.pay.vmcp

import android.app.Activity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PayViewModelCpRequestDigitalVipPayOrderInfoClosure(
    private val payType: Int,
    private val viewModel: PayViewModelCp,
    private val activity: Activity,
    private val isAutoRenew: Boolean) : ((ResultData<Any>) -> SingleSource<out PayResultInfoEntity>) {

    override fun invoke(resultData: ResultData<Any>): SingleSource<out PayResultInfoEntity> {
        return when (payType) {
            1 -> {
                //支付宝支付
                val json = viewModel.gson.toJson(resultData.data)
                // resultData.data is untyped, so it is written to JSON and parsed again with the
                // view model's Gson to get a typed AlipayBean without a manual cast.
                val alipayBean = viewModel.gson.fromJson(json, AlipayBean::class.java)
                viewModel.requestAliPay2(activity, alipayBean)
            }
            2 -> {
                //微信支付
                val json = viewModel.gson.toJson(resultData.data)
                val wechatBean = viewModel.gson.fromJson(json, WechatPayBean::class.java)

                // With auto-renew on, WeChat goes through requestAutoPayInfoAndPay instead of the
                // plain payment call; the Alipay branch ignores isAutoRenew.
                if (isAutoRenew) {
                    viewModel.requestAutoPayInfoAndPay(activity, wechatBean)
                } else {
                    viewModel.requestWechatPay(activity, wechatBean)
                }
            }
            // No view-model call is made here; subscribers get success with a result carrying
            // payType 3.
            3 -> {
                //模拟支付
                Single.create { emit -> emit.onSuccess(PayResultInfoEntity(payType, 200)) }
            }
            else -> Single.create { emit -> emit.onError(Throwable("支付类型异常")) }
        }
    }

}
