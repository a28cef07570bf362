/*
 * Requests one page of templates from the video API and passes the list to a VideoCaseContract
 * view. The view gets null when the response is not a success or the stream errors, so it cannot
 * tell those cases apart. Each call starts its own subscription and hands it to the base
 * presenter.
 */
package com.jalvetec.kt.module.video.home.present

import android.annotation.SuppressLint
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi.VideoApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger

class VideoCasePresent(val view: VideoCaseContract) : BasePresenter() {

    private val api: VideoApi = RetrofitMgr.commonRetrofit.create(VideoApi::class.java)

    /**
     * @param pageNum 页数 从1开始算起的
     */
    @SuppressLint("CheckResult")
    fun requestFindList(categoryId: Int = 0, pageNum: Int = 1) {
        JalvetecLogger.d("加载分类${categoryId}")
        val params = hashMapOf<String, Any>().apply {
            this["pIndex"] = pageNum
            // A categoryId of 0 or below leaves out the category key, so the request is not
            // filtered by category. For example, requestFindList() sends only pIndex 1, platform
            // and sOfPage.
            if (categoryId > 0) {
                this["category"] = categoryId
            }
            this["platform"] = 13;//生成画面视频的 平台 13代表云成片
            this["sOfPage"] = 30//一页显示的数量
        }
        // With 30 per page, pageNum 2 asks for the second block of 30 entries.
        val disposable = api.requestFindList(params).schedule().subscribe(
            { data: ResultData<ArrayList<TemplateData>> ->
                if (data.isSuccess()) {
                    view.onCaseLoad(data.data);
                } else {
                    view.onCaseLoad(null)
                }
            },
            { e ->
                view.onCaseLoad(null)
                e.printStackTrace()
            })
        // The subscription is kept with the presenter's other subscriptions through addDisposable.
        addDisposable(disposable)
    }

}
