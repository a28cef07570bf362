/*
 * Order contract for coin recharge payments. requestRechargeCoinPayOrderInfo returns nothing. The
 * interface exposes a cached prepay WeChat bean and a mutable LiveData of payment results that
 * callers can observe.
 */
package com.jalvetec.kt.module.router.pay.service

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean

interface PayOrderModel {

    /**
     * 预支付订单信息
     */
    val cacheWechatBean: WechatPayBean?

    val mPayResultObserver: MutableLiveData<PayResultInfoEntity>


    fun requestRechargeCoinPayOrderInfo(
        goodsId: String,
        payType: Int,
        activity: Activity,
        sensorAppId: String,
        source: String,
        productFrom: String
    )

}
