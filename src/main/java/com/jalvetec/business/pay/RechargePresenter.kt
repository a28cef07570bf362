/*
 * Loads the coin recharge price list and creates recharge orders, handing each order response to
 * the base presenter's WeChat or Alipay flow.
 */
package com.jalvetec.business.pay

import android.app.Activity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule

class RechargePresenter(
    val v: RechargeContract.IRechargeView,
    val a: Activity
) : BasePayPresenter(a, v) {

    fun loadPriceList() {
        // The loading dialog is hidden on every outcome, and both a failed response and a request
        // error show a null list.
        v.showLoadingDialog()
        addDisposable(
            schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java).coinList)
                .subscribe(
                    {
                        v.hideLoadingDialog()
                        if (it.isSuccess()) {
                            v.showPriceList(it.data)
                        } else {
                            v.showPriceList(null)
                        }
                    },
                    {
                        v.hideLoadingDialog()
                        v.showPriceList(null)
                        it.printStackTrace()
                    }
                )
        )
    }


    fun wechatPay(goodsId: String, source: String) {
        // The order response supplies both the trade number and the WeChat pay bean. If creating
        // the order fails, the view gets LH(-1), whereas failures after payment has started use
        // LH(-2).
        addDisposable(
            schedule(RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java).getRechargeWechatPayOrderInfo(goodsId, source = source)).callBack(
                { payWithWechat(it.tradeNo, it) },
                {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })

        )
    }

    fun aliPayPay(goodsId: String, source: String) {
        // Same flow as wechatPay, with the response used as the Alipay bean.
        addDisposable(
            schedule(RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java).getRechargeAlipayPayOrderInfo(goodsId, source = source)).callBack(
                { payWithAlipay(it.tradeNo, it) },
                {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
        )
    }
}
