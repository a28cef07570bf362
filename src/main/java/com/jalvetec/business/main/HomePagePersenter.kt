/*
 * Fetches banner data from the HomeApi service built by RetrofitMgr, passes the stream through the
 * base presenter's transformer, and hands the resulting list to the attached HomePageView through
 * setListData.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.BannerData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

class HomePagePersenter(var view: HomePageView) :BasePresenter(){

    fun loadData() {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java).getBanner(2)
                .compose(provideTransformer())
                .subscribe({ list: List<BannerData> -> view.setListData(list) }, { })
    }

    interface HomePageView : IBaseView {
        fun setListData(datas: List<BannerData>)
    }



}
