/*
 * Loads home-screen banners and categories from the video API, and recent drafts through a routed
 * draft business service, then passes each result to a VideoHomeContract view. Each load
 * subscribes once and reports failure to the view as null or as an error message. It then
 * registers its subscription with the base presenter. The draft service is first touched when
 * drafts are loaded or opened.
 */
package com.jalvetec.kt.module.video.home.present

import android.annotation.SuppressLint
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi.VideoApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.router.video_creation.IHomeVideoDraftBusiness
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.mvp.BasePresenter

class VideoHomePresent(val view: VideoHomeContract) : BasePresenter() {

    val api: VideoApi = RetrofitMgr.commonRetrofit.create(VideoApi::class.java)

    /**
     * The service is created on first access, so a presenter that only loads banners or categories
     * never asks the router for it.
     */
    private val mBusiness : IHomeVideoDraftBusiness by lazy {
        VideoCreativeRouter.service.newHomeVideoDraftBusiness()
    }

    @SuppressLint("CheckResult")
    fun loadBanner() {
        val disposable =
            api.requestBanner()
                .schedule().subscribe({ data: ResultData<ArrayList<BannerData>> ->
                    if (data.isSuccess()) {
                        view.onBannerLoad(data.data)
                    } else {
                        view.onBannerLoad(null)
                    }
                }, { e ->
                    view.onBannerLoad(null)
                    e.printStackTrace()
                })
        addDisposable(disposable)
    }

    @SuppressLint("CheckResult")
    fun loadCategory() {
        val disposable = api.getCategory()
            .schedule().subscribe({ data: ResultData<ArrayList<Category>> ->
                if (data.isSuccess()) {
                    view.onCategoryLoad(data.data)
                } else {
                    view.onCategoryLoad(null)
                }
            }, { e ->
                view.onCategoryLoad(null)
                e.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * Unlike banners and categories, there is no success check here. Whatever data the draft
     * result carries is passed on, and only a stream error yields null. max goes straight to the
     * service and defaults to 5.
     */
    @SuppressLint("CheckResult")
    fun loadVideoDraftRectList(max: Int = 5) {
        val disposable = mBusiness.requestRectVideoDraftList(max)
            .schedule()
            .subscribe({
                view.onVideoDraftRectList(it.data)
            }, {
                view.onVideoDraftRectList(null)
            })
        addDisposable(disposable)
    }

    /**
     * On success the view is told to start creation with intoType 2, which the contract lists as
     * the home multi-thumbnail entry. Failures pass only the throwable's message, which may be
     * null.
     */
    @SuppressLint("CheckResult")
    fun loadOpenVideoCreative(id: String,platform:Int) {
        val disposable = mBusiness.requestOpenVideoDraft(id,platform)
            .schedule()
            .subscribe({
                view.onStartVideoCreative(2)
            }, {
                view.onError(it.message)
            })
        addDisposable(disposable)
    }

}
