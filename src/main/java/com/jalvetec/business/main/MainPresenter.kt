/*
 * Runs two independent requests for a MainView. One is a version check whose result goes to
 * update. The other is a common-config fetch that toggles the flow page and persists a push
 * preference.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.UpdateInfoEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.schedule

class MainPresenter(var view: MainView) : BasePresenter() {

    interface MainView : IBaseView {
        fun update(data: UpdateInfoEntity)

        fun onDisplayFlowPage(display: Boolean)
    }

    /**
     * This subscription is added with addDisposable, so it is disposed along with the
     * others.
     */
    fun checkVersion() {
        val d = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
            .checkVersion().schedule().subscribe({
                view.update(it)
            }, {
                // On failure the only output is a toast of the error's localized message, and
                // update is not called.
                ToastUtils.show(it.localizedMessage)
            })
        addDisposable(d)
    }

    fun loadAppConfig() {
        val d = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java)
            .loadCommonConfig().schedule().subscribe({
                it?.apply {
                    // A null or empty displayFlowPage leaves the view untouched; "1" maps to true,
                    // and any other number, such as "0", maps to false.
                    if (!displayFlowPage.isNullOrEmpty()) {
                        view.onDisplayFlowPage(displayFlowPage.toInt() == 1)
                    }
                    // The value is saved only when the server sent one, so a missing field keeps
                    // whatever was stored before under this key.
                    useFactoryPush?.also {useFactory ->
                        SPUtils.putBoolean("use_factory_push", useFactory)
                    }
                }
            }, {
                // errors are ignored
            })
        addDisposable(d)
    }
}
