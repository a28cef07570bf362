/*
 * Loads banners and course categories into two LiveData fields. Each load method starts a request,
 * gives its subscription to the base class, and returns its LiveData, which is filled when the
 * response arrives. Calling a method again reuses the same LiveData.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.course.CourseClassifyBean
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.laihuabase.base.BaseViewModel

class VideoTutorialViewModel:BaseViewModel() {

    private val bannerList = MutableLiveData<List<BannerData>>()
    private val courseClassifyList = MutableLiveData<List<CourseClassifyBean>>()

    fun loadBanner(): MutableLiveData<List<BannerData>> {
        addDisposable(
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                .getBanner(34, 1)
                .schedule()
                .subscribe({

                    // Null data or a failed request leaves the previous value untouched.
                    it.data?.run {
                        bannerList.value = this
                    }
                }, {
                    it.printStackTrace()
                })
        )
        return bannerList
    }
    fun loadClassify(): MutableLiveData<List<CourseClassifyBean>>{
        // Here addDisposable is applied to the Disposable that subscribe returns. This has the
        // same effect as the wrapping in loadBanner.
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CourseApi::class.java)
            .getCourseClassify()
            .schedule()
            .subscribe({it.data?.run { courseClassifyList.value = this }},{it.printStackTrace()})
            .apply { addDisposable(this) }
        return courseClassifyList
    }
}
