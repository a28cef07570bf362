/*
 * Starts VIP purchases and loads the VIP price list for a purchase view. Each pay method asks the
 * server for an order using the plan's month count, the goods id and the analytics SDK's anonymous
 * id. Wechat and alipay orders are handed to the inherited payWithWechat and payWithAlipay, while
 * coin payment reports its result straight to the view. Request errors report "LH(-1)" to the
 * view. Results arrive through schedule() followed by callBack or subscribe.
 */
package com.jalvetec.business.vip

import android.app.Activity

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.business.pay.BasePayContract
import com.jalvetec.business.pay.BasePayPresenter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.business.data.dao.AccountMgr
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import java.util.HashMap

/**
 * The same view is passed to the base presenter as its pay view, so it must also implement
 * BasePayContract.IBasePayView or the cast throws at construction.
 */
class PurchasePresenter(override val view: VIPContract.IPurchaseView, activity: Activity) : BasePayPresenter(activity, view as BasePayContract.IBasePayView) {

    val mBalanceHelper = BalanceHelper()

    fun wechatPay(goodsId: String, month: String, source: String) {
        val purchaseApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
        purchaseApi.getVIPWechatPayOrderInfo(month, goodsId, awsAnalyticsId = SensorsDataAPI.sharedInstance().anonymousId).schedule()
            .callBack(
                {
                    // The order's tradeNo and the whole order object go to the inherited wechat
                    // flow, and this method reports no success itself.
                    payWithWechat(it.tradeNo, it)
                },
                {
                    view.onPayFailure("LH(-1)")
                    it.printStackTrace()
                }
            )
    }

    fun aliPayPay(goodsId: String, month: String, source: String) {
        val purchaseApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
        purchaseApi.getVIPAlipayPayOrderInfo(month, goodsId, awsAnalyticsId = SensorsDataAPI.sharedInstance().anonymousId).schedule()
            .callBack(
                {
                    // Mirrors the wechat path, but the order comes from the alipay endpoint and
                    // goes to payWithAlipay.
                    payWithAlipay(it.tradeNo, it)
                },
                {
                    view.onPayFailure("LH(-1)")
                    it.printStackTrace()
                }
            )
    }

    fun coinPay(goodsId: String, month: String, source: String) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        val stream = api.payVIPWithCoin(month, goodsId, awsAnalyticsId = SensorsDataAPI.sharedInstance().anonymousId).schedule()
        stream.callBack({
            // A response that is not a success reports "LH(-2)", which keeps it apart from the
            // request error "LH(-1)" below.
            if (it.isSuccess()) {
                view.onPaySuccess()
            } else {
                view.onPayFailure("LH(-2)")
            }
        }, {
            view.onPayFailure("LH(-1)")
            it.printStackTrace()
        })

    }

    fun eventClickPay(result: Boolean, entity: VIPLevelEntity) {
        val map = HashMap<String, String>()
        map["id"] = AccountUtils.userId.toString()
        map["level"] = entity.month.toString() + "个月"
        map["result"] = if (result) "支付成功" else "支付失败"
    }

    /**
     * Builds the record map with type stored under "platform" and the level's name, id and price
     * under "name", "id" and "amount".
     */
    fun getRecordParams(entity: VIPLevelEntity, type: String):HashMap<String, String>{
        val map = HashMap<String, String>()
        map["platform"] = type
        map["name"] = entity.levelName
        map["id"] = entity.id
        map["amount"] = entity.price
        return map
    }

    fun loadPriceList() {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        val disposable = api.getVipList()
            .schedule()
            .subscribe({
                if (it.isSuccess()) {
                    view.onLoadPriceList(it.data)
                } else {
                    // An unsuccessful response and an error both give the view null, so
                    // onLoadPriceList must accept a missing list.
                    view.onLoadPriceList(null)
                }
            }, {
                it.printStackTrace()
                view.onLoadPriceList(null)
            })
        // Registering the subscription with the base presenter lets it be disposed together with
        // the presenter's other requests.
        addDisposable(disposable)
    }

    fun refreshUserSession(callback: (success: Boolean) -> Unit) {
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).flashSession()
        api.schedule().callBack({
            // The fresh session is saved before the callback gets true; on error nothing is saved
            // and the callback gets false. This subscription is not passed to addDisposable.
            AccountMgr.saveAccountInfo(it)
            callback.invoke(true)
        }, {
            it.printStackTrace()
            callback.invoke(false)
        })
    }
}
