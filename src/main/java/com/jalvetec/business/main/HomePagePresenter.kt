/*
 * Fetches home-page banners and a recommended collection list over Retrofit and pushes the results
 * to a HomePageView. Each subscription is added with addDisposable. Both the success and failure
 * paths end in finishLoad, so the view is told a load ended either way.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.RecommendListItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.schedule

class HomePagePresenter(var view: HomePageView) : BasePresenter() {

    interface HomePageView : IBaseView {

        fun finishLoad()

        fun onBannerChange(data: List<BannerData>)

        fun onLoadRecommendCollectionData(data: ArrayList<RecommendListItemData>)
    }

    /**
     * This is a val, so every loadRecommendCollection call asks for page 1.
     */
    private val mPageIndex = 1

    /**
     * The view is handed this same list instance, and each load replaces its contents rather than
     * appending to them.
     */
    private val data: ArrayList<RecommendListItemData> = ArrayList()

    fun loadBanner() {
        val d = RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.HomeApi::class.java)
                .getBanner(2)
                .schedule()
                .subscribe({
                    view.onBannerChange(it)
                    view.finishLoad()
                },{
                    view.finishLoad()
                    it.printStackTrace()
                })
        addDisposable(d)
    }

    fun loadRecommendCollection() {
        val d = RetrofitMgr
                .commonRetrofit
                .create(JalveTecApi.CollegeApi::class.java)
                .getRecommendList(mPageIndex, 10, 18)
                .schedule()
                .subscribe({
                    // Clearing before addAll makes a repeated call show only the latest response
                    // instead of duplicating items.
                    data.clear()
                    data.addAll(it.data)
                    view.onLoadRecommendCollectionData(data)
                    view.finishLoad()
                }, {
                    it.printStackTrace()
                    view.finishLoad()
                })
        addDisposable(d)
    }
}
