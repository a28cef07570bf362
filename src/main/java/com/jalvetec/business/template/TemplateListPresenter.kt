/*
 * Loads the home template categories for a list screen. It calls loadSuccess with the list, or
 * prints the error and calls loadFailer.
 */
package com.jalvetec.business.template

import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter

class TemplateListPresenter constructor(var view: TemplateListView): BasePresenter() {

    interface TemplateListView {
        fun loadSuccess(data: List<HomeTemplateCategory>)
        fun loadFailer()
    }

    fun loadClassify(){
        // This subscription is passed to addDisposable, so detaching the view cancels
        // it.
        addDisposable(RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getHomeCategory()
                .compose(provideTransformer())
                .subscribe({
                    // The list goes to the view exactly as received, with no filtering or caching
                    // in the presenter.
                    view.loadSuccess(it)
                }, {
                    it.printStackTrace()
                    view.loadFailer()
                }))
    }
}
