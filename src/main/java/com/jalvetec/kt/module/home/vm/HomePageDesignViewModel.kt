/*
 * Adds two home-page requests to the draft view model: search hot words and a recommendation
 * entity combined with banners. Each request publishes its result to its own LiveData field and
 * sets that field to null on error. The ad request zips two calls, so a value is emitted only when
 * both succeed, with the banner list attached to the recommendation.
 */
package com.jalvetec.kt.module.home.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.HomeRecommendEntity
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HomePageDesignViewModel : HomeDraftViewModel() {

    var mHotWord = MutableLiveData<List<RecommendTag>?>()
    private val api: JalveTecApi.HomeApi by lazy {
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
    }

    fun getSearchHotWord() {
        addDisposable(api.getSearchHotWord()
                .schedule()
                .subscribe({
                    // A response that is not a success leaves mHotWord unchanged, whereas a failed
                    // request sets it to null.
                    if (it.isSuccess())
                        mHotWord.value = it.data
                }, {
                    mHotWord.value = null
                }))
    }

    var mAdInfo = MutableLiveData<HomeRecommendEntity?>()
    fun getAdInfo() {
        // This uses the Jalvetec retrofit instead of the lazily created common-retrofit api above.
        addDisposable(RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java).run {
            Observable.zip(getHomeRecommend(19), getBannerWithSafe(61),
                BiFunction<HomeRecommendEntity, List<BannerData>, HomeRecommendEntity> { t1, t2 ->
                    t1.bannerOther = t2
                    t1
                })
        }.schedule()
            .subscribe({
                mAdInfo.value = it
            }, {
                mAdInfo.value = null
            }))
    }
}
