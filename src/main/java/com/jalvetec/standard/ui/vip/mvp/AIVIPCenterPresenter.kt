/*
 * Requests a price list from the pay API's getDigitalVipList call with the argument "1" and passes
 * the result to the view. A non-success response and a stream error both end in
 * onLoadPriceListFail.
 */
package com.jalvetec.standard.ui.vip.mvp

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi

class AIVIPCenterPresenter(val view: VIPContract.IVIPCenterView) : VIPCenterPresenter(view) {

    override fun loadPriceList() {
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
            .getDigitalVipList("1")
            .schedule()
            .subscribe({
                if (it.isSuccess()) {
                    // Null entries are dropped, then the rest are copied into an ArrayList for the
                    // view.
                    view.onLoadPriceList(ArrayList(it.data.filterNotNull()))
                } else {
                    view.onLoadPriceListFail(Exception("api response fail"))
                }
            }, {
                it?.let { e ->
                    e.printStackTrace()
                    view.onLoadPriceListFail(e)
                }
            })
        // Hands the subscription to the base presenter's disposable tracking.
        addDisposable(disposable)
    }
}
