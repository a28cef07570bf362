/*
 * Pages through one category's recommended videos in batches of ten, appends each batch to a
 * shared list and tells the view which range was inserted. loadCollegeList stores the category id,
 * which refresh and loadMore reuse to issue their requests, so neither fetches anything until
 * loadCollegeList has run once. A separate call reports a video browse to the server and runs a
 * callback on success.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt.tab

import android.annotation.SuppressLint
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryVideoData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

class KtTutorialClassifyTabPresenter(var view : TutorialClassifyTabView) : BasePresenter(){

    /**
     * Grows as pages arrive; refresh empties it before page 1 is fetched again.
     */
    val data : ArrayList<RecommendCategoryVideoData> = arrayListOf()
    private var mPage = 1
    private var id = -1

    /**
     * Runs on the main thread when subscription code 260 is posted; it also clears the view's
     * loading state before the new request.
     */
    @Subscribe(code = 260, threadMode = ThreadMode.MAIN)
    fun refresh(){
        data.clear()
        view.finishLoad()
        mPage = 1
        if (id != -1){
            loadCollegeList(id)
        }
    }

    @SuppressLint("CheckResult")
    fun loadCollegeList(id : Int){
        this.id = id
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CollegeApi::class.java)
                .getRecommendCategoryVideo(id, mPage, 10)
                .schedule()
                .subscribe({
                    val newData = it.data
                    // Taken before addAll so the view gets the start of the new range, e.g. 10
                    // items held plus 10 received gives notifyItemRangeInserted(10, 10).
                    val oldSize = data.size
                    data.addAll(newData)
                    val newSize = newData.size
                    view.notifyItemRangeInserted(oldSize, newSize)
                    view.finishLoad()
                }, {
                    it.printStackTrace()
                    // Undoes loadMore's increment but never drops below page 1.
                    if (mPage > 1) mPage --
                    view.finishLoad()
                }).addDisposable()
    }

    fun loadMore(){
        // The page advances before the request and is rolled back if it fails.
        mPage ++
        if (id != -1){
            loadCollegeList(id)
        }
    }

    @SuppressLint("CheckResult")
    fun incrementTutorialVideoBrowseNumber(id : String?, success : () -> Unit){
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CollegeApi::class.java)
                .incrementTutorialVideoBrowseNumber(id.orEmpty())
                .schedule()
                .subscribe ({
                    success.invoke()
                },{
                    it.printStackTrace()
                }).addDisposable()
    }

    interface TutorialClassifyTabView : IBaseView {
        fun notifyItemRangeInserted(oldDataSize : Int, newDataSize: Int)
        fun finishLoad()
    }
}
