/*
 * Loads paged tutorial videos for one category id into a shared list and tells the view which
 * range grew. The id from the last loadCollegeList call is kept so that refresh and loadMore can
 * repeat it. A value of -1 means no id has been given yet, and in that case both skip the network
 * request.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.RecommendCategoryVideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.schedule

class TutorialClassifyTabPresenter(var view: TutorialClassifyTabView) : BasePresenter() {

    interface TutorialClassifyTabView : IBaseView {
        fun finishLoad()
        fun notifyItemRangeInserted(oldDataSize: Int, newDataSize: Int)
    }

    val data: ArrayList<RecommendCategoryVideoData> = ArrayList()

    private var mPage = 1

    private var id = -1

    /**
     * The rxbus2 Subscribe annotation registers this for event code 260 in main thread mode. It
     * resets to page 1 and reloads into an emptied list.
     */
    @Subscribe(code = 260,threadMode = ThreadMode.MAIN)
    fun refresh() {
        data.clear()
        view.finishLoad()
        mPage = 1
        if (id != -1) {
            loadCollegeList(id)
        }
    }

    fun loadCollegeList(id: Int) {
        this.id = id
        val d = RetrofitMgr
                .commonRetrofit
                .create(JalveTecApi.CollegeApi::class.java)
                .getRecommendCategoryVideo(id, mPage, 10)
                .schedule()
                .subscribe({
                    val newDatas = it.data
                    val oldDataSize = data.size
                    data.addAll(newDatas)
                    val newDataSize = newDatas.size
                    // The second argument is the number of added items, not the new total: with 10
                    // held and 10 received, the call is (10, 10).
                    view.notifyItemRangeInserted(oldDataSize, newDataSize)
                    view.finishLoad()
                }, {
                    it.printStackTrace()
                    // The page is never rolled back below 1.
                    if (mPage > 1) mPage--
                    view.finishLoad()
                })
        addDisposable(d)
    }

    fun loadMore() {
        // mPage is incremented even when no id is set; a failed request rolls it back, so a retry
        // asks for the same page.
        mPage++
        if (id != -1) {
            loadCollegeList(id)
        }
    }

    /**
     * The id parameter here is a video id string and does not touch the stored category id.
     * success runs only when the request succeeds, and errors are only printed.
     */
    fun incrementTutorialVideoBrowseNumber(id: String?, success: () -> Unit) {
        val d = RetrofitMgr.commonRetrofit.create(JalveTecApi.CollegeApi::class.java)
                .incrementTutorialVideoBrowseNumber(id)
                .schedule()
                .subscribe({
                     success()
                }, {
                    it.printStackTrace()
                })
        addDisposable(d)
    }
}
