/*
 * Holds the tutorial page's list state and fetches its category list through the college API,
 * reporting back only through the TutorialVideoPageView callbacks. refreshData empties datas,
 * calls finishLoad at once, then starts the request. The request is registered with addDisposable
 * and calls finishLoad again whether it succeeds or fails.
 */
package com.jalvetec.business.main

import com.jalvetec.business.data.HomeTemplateWrappData
import com.jalvetec.business.data.RecommendCategoryData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.schedule

class TutorialVideoPagePresenter(var view : TutorialVideoPageView) : BasePresenter(){

    /**
     * Shared with the view, which reads it after notifyDataChange; refreshData clears it before
     * each reload.
     */
    val datas = ArrayList<HomeTemplateWrappData>()

    interface TutorialVideoPageView : IBaseView{
        fun notifyDataChange()
        fun finishLoad()
        fun onLoadTutorialClassify(categorys: ArrayList<RecommendCategoryData>)
    }

    fun refreshData(){
        datas.clear()
        view.finishLoad()
        loadTutorialClassify()
    }


    private fun loadTutorialClassify() {
        addDisposable(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CollegeApi::class.java)
                .getRecommendCategory(1005)
                .schedule()
                .subscribe({
                    when{
                        // The categories reach the view only when the response code is 200 and the
                        // list has at least one entry; any other reply is dropped quietly.
                        it.code == 200 && it.data.isNotEmpty() ->view.onLoadTutorialClassify(it.data)
                    }
                    // Runs for every successful reply, including ignored ones, so the loading
                    // state always ends.
                    view.finishLoad()
                },{
                    view.finishLoad()
                    it.printStackTrace()
                })
        )
    }
    fun <T> ArrayList<T>.addOrUpdate(element: T) {
            // Matches by equals rather than identity, so replacing an element needs an equal one
            // already in the list; with duplicates only the first is replaced.
            val index = indexOfFirst { it == element }
            if (index == -1) {
                add(element)
            } else {
                this[index] = element
            }
    }
}
