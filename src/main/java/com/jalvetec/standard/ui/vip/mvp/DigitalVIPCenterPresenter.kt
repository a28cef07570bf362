/*
 * Follows the same request-and-report flow, but calls getDigitalVipList with no argument, so the
 * API's declared default applies.
 */
package com.jalvetec.standard.ui.vip.mvp

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi

class DigitalVIPCenterPresenter(val view: VIPContract.IVIPCenterView) : VIPCenterPresenter(view) {

    override fun loadPriceList() {
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
            .getDigitalVipList()
            .schedule()
            .subscribe({
                if (it.isSuccess()) {
                    view.onLoadPriceList(ArrayList(it.data.filterNotNull()))
                } else {
                    // A non-success response carries no throwable, so a generic Exception is built
                    // for the view.
                    view.onLoadPriceListFail(Exception("api response fail"))
                }
            }, {
                it?.let { e ->
                    e.printStackTrace()
                    view.onLoadPriceListFail(e)
                }
            })
        // Registered like every subscription, so the base presenter keeps the handle.
        addDisposable(disposable)
    }
}
