/*
 * Loads paged talk backgrounds from the AI talk API and keeps horizontal and vertical results in
 * two separate PagingHelp accumulators. Each response publishes the accumulated list of its own
 * direction through the single backgroundObservable. getBackgroundList fetches one page.
 * bgListChangeTo reuses a cached direction or fetches page 1. loadNext asks for the page after
 * that direction's current one. Both directions share one LiveData, so observers see whichever
 * direction's response arrived last.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.laihuabase.base.BaseViewModel

class BgViewModel : BaseViewModel() {

    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiTalkApi::class.java)

    /**
     * Page numbering for horizontal backgrounds starts at 1, which is the page bgListChangeTo asks
     * for on an empty cache.
     */
    private val pagingHelpH = PagingHelp<TalkBackgroundBean>().apply {
        startPageIndex = 1
    }

    private val pagingHelpV = PagingHelp<TalkBackgroundBean>().apply {
        startPageIndex = 1
    }

    val backgroundObservable = MutableLiveData<List<TalkBackgroundBean>>()

    fun getBackgroundList(page: Int, direction:String){
        // Any direction string other than exactly "Horizontal" is sent as type 2.
        val type = if (direction == "Horizontal") 1 else 2
        val disposable = api.getBackgroundList(direction = type, pIndex = page)
            .schedule()
            .subscribe({ data ->
                if (data.isSuccess() && data.data.isValid()) {
                    //累加到单列表
                    getPagingHelp(direction).addOnePageData(page, data.data)
                }
                // This runs even when the response failed or was empty, so observers get the
                // already accumulated list again instead of nothing.
                backgroundObservable.value = getPagingHelp(direction).getAllData()

            },{
                // On a network error observers receive null rather than the cached list, so they
                // must handle a null value.
                backgroundObservable.value = null
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * This follows the same string rule as the request type: anything except "Horizontal" selects
     * the vertical helper.
     */
    private fun getPagingHelp(direction: String) =
        if (direction == "Horizontal")pagingHelpH else pagingHelpV

    /**
     * 背景切换方向
     */
    fun bgListChangeTo(direction: String){
        val list = getPagingHelp(direction).getAllData()
        // Only a non-empty cache skips the network; an empty cache for that direction triggers a
        // fresh load of page 1.
        if (list.isValid()){
            backgroundObservable.value = list
        }else{
            getBackgroundList(1, direction)
        }
    }

    /**
     * This clears both accumulators but leaves backgroundObservable holding its last published
     * list.
     */
    fun reset(){
        pagingHelpH.reset()
        pagingHelpV.reset()
    }

    fun loadNext(direction: String){
        // The next page comes from the helper's own counter; for example, if currentPage is 2,
        // page 3 is requested for the same direction.
        getBackgroundList(getPagingHelp(direction).currentPage + 1, direction)
    }

}
