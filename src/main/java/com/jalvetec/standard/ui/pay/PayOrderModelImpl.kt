/*
 * Implements PayOrderModel by forwarding everything to a PayViewModelCp that it builds with a new
 * PayBusiness. Each instance therefore has its own result state.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.kt.module.router.pay.service.PayOrderModel
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp

class PayOrderModelImpl : PayOrderModel {

    private val payViewModelCp = PayViewModelCp(PayBusiness())

    override val mPayResultObserver: MutableLiveData<PayResultInfoEntity>
        get() = payViewModelCp.mPayResultObserver

    override val cacheWechatBean: WechatPayBean?
        get() = payViewModelCp.cacheWechatBean

    override fun requestRechargeCoinPayOrderInfo(
        goodsId: String,
        payType: Int,
        activity: Activity,
        sensorAppId: String,
        source: String,
        productFrom: String
    ) {
        payViewModelCp.requestRechargeCoinPayOrderInfo(goodsId,payType,activity,sensorAppId,source,productFrom)
    }
}
