/*
 * Maps an order-creation response to the payment call for payType 1 or 2. It turns the untyped
 * response data into an Alipay or WeChat bean and returns the view model's payment Single. Unlike
 * the other closures in this package, it has no simulated case and no auto-renew switch, so
 * payType 3 and every other value end in a failing Single.
 */
package com.jalvetec.standard.ui.pay.vmcp

import android.app.Activity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PayViewModelCpRequestNewCreateClosure(private val payType: Int,
                                           private val viewModel: PayViewModelCp,
                                           private val activity: Activity
) : ((ResultData<Any>) -> SingleSource<out PayResultInfoEntity>) {

    override fun invoke(resultData: ResultData<Any>): SingleSource<out PayResultInfoEntity> {
        return when (payType) {
            1 -> {
                // The Gson round trip lets untyped data be read as an AlipayBean.
                val json = viewModel.gson.toJson(resultData.data)
                val alipayBean = viewModel.gson.fromJson(json, AlipayBean::class.java)
                viewModel.requestAliPay2(activity, alipayBean)
            }
            // WeChat always takes the plain payment call here, because this closure has no
            // auto-renew flag.
            2 -> {
                val json = viewModel.gson.toJson(resultData.data)
                val wechatBean = viewModel.gson.fromJson(json, WechatPayBean::class.java)
                viewModel.requestWechatPay(activity, wechatBean)
            }
            else -> Single.create { emit -> emit.onError(Throwable("支付类型异常")) }
        }
    }

}
