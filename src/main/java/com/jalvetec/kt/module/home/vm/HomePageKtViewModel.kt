/*
 * Loads home page data into two LiveData fields: hot search tags and an ad entity. Each request
 * method builds a Retrofit API interface, subscribes, and passes the subscription to
 * addDisposable. On success the result is set; on failure the value is set to null, so observers
 * must treat null as a failed load.
 */
package com.jalvetec.kt.module.home.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.HomeRecommendEntity
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HomePageKtViewModel : HomeDraftViewModel() {
    /**
     * 热词
     */
    var mHotWord = MutableLiveData<List<RecommendTag>>()

    fun requestSearchKeywords() {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
        addDisposable(DataBuilder(api.recommendTag(ElementFileType.TEMPLATE.materialType)).setCheckEmpty(true)
                .buildScheduler().callBack(success = {
            mHotWord.value = it.data
        }, failed = {
            mHotWord.value = null
        }))
    }

    /**
     * 广告位
     */
    var mAdInfo = MutableLiveData<HomeRecommendEntity>()

    fun getAdInfo() {
        val jalveTecApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java)
        // Observable.zip waits for both the recommend request and the banner request to emit, then
        // puts the banner list into the recommend entity's bannerOther field.
        addDisposable(Observable.zip(jalveTecApi.getHomeRecommend(2), jalveTecApi.getBannerWithSafe(55),
            BiFunction<HomeRecommendEntity, List<BannerData>, HomeRecommendEntity> { t1, t2 ->
                t1.apply { bannerOther = t2 }
            }).schedule().subscribe({
            mAdInfo.value = it
        }, {
            // An error from either zipped request ends up here, so a failed banner request also
            // clears the recommend data.
            mAdInfo.value = null
        }))
    }
}
