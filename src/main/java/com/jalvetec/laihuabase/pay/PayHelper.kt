/*
 * Starts app payments through the Alipay and WeChat SDKs from the given activity. For Alipay, the
 * blocking payV2 call runs on an IO thread. Its status map is read through AliPayResultHelper and
 * turned into a PayResultData, which reaches the callback on the main thread. For WeChat, a PayReq
 * is built from the order fields and sent with no callback. Call destroy when the owner goes away
 * so a pending Alipay subscription is disposed.
 */
package com.jalvetec.laihuabase.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.pay.entity.AliPayResultHelper
import com.jalvetec.laihuabase.pay.entity.AlipayBean
import com.jalvetec.laihuabase.pay.entity.PayResultData
import com.jalvetec.laihuabase.pay.entity.WechatPayBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayHelper(val activity: Activity) {

    private val TAG = this.javaClass.simpleName

    private lateinit var wxApi: IWXAPI
    private lateinit var mDisposable: Disposable

    fun payWithAlipay(bean: AlipayBean, callback: (PayResultData) -> Unit = {}) {
        // PayTask.payV2 blocks until the user finishes, so it is emitted on the IO scheduler and
        // observed on the main thread where the callback runs.
        mDisposable = Observable.create<Map<String, String>> {
            it.onNext(PayTask(activity).payV2(bean.info, true))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                val aliPayResultHelper = AliPayResultHelper(t)
                // Only SUCCESS maps to PAY_STATUS_SUCCESS; every other value, including a null
                // status, reports failure for Alipay.
                when (aliPayResultHelper.resultStatus) {
                    AlipayResultCode.SUCCESS -> {
                        callback(PayResultData(ValueOf.Pay.PAY_STATUS_SUCCESS, ValueOf.Pay.PAY_PLATFROM_ALIPAY))
                    }
                    AlipayResultCode.CANCEL, AlipayResultCode.FAILURE, AlipayResultCode.NETWORK_ERR -> {
                        callback(PayResultData(ValueOf.Pay.PAY_STATUS_FALIURE, ValueOf.Pay.PAY_PLATFROM_ALIPAY))
                    }
                    else -> {
                        callback(PayResultData(ValueOf.Pay.PAY_STATUS_FALIURE, ValueOf.Pay.PAY_PLATFROM_ALIPAY))
                    }
                }
            }
    }

    fun payWithWechat(bean: WechatPayBean) {
        // A new API instance is created and registered with the order's appid on every call, which
        // also initializes the lateinit wxApi.
        wxApi = WXAPIFactory.createWXAPI(activity, null)
        wxApi.registerApp(bean.appid)
        val request = PayReq().apply {
            appId = bean.appid
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            packageValue = "Sign=WXPay"
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp
            sign = bean.sign
        }
        wxApi.sendReq(request)
    }

    fun destroy() {
        // The isInitialized check covers destroy before any Alipay payment, when reading the
        // lateinit mDisposable would throw.
        if (::mDisposable.isInitialized) {
            if (!mDisposable.isDisposed) {
                mDisposable.dispose()
            }
        }
    }
    private interface AlipayResultCode {

        companion object {
            //操作成功
            const val SUCCESS = "9000"
            //取消
            const val CANCEL = "6001"
            //操作失败
            const val FAILURE = "4000"
            //网络错误
            const val NETWORK_ERR = "6002"
        }
    }
}
