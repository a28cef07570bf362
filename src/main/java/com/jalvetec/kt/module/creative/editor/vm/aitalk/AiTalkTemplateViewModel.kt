/*
 * Fetches AI talk template lists page by page for a screen direction and publishes the combined
 * list through LiveData. loadTemplatesToView resets the paging state on a first load and requests
 * one page. It then merges that page into pagingHelp and posts every page gathered so far. A
 * failed response or an error posts null instead.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Single

/**
 * 获取AITalk模板列表
 */
class AiTalkTemplateViewModel : BaseViewModel() {

    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiTalkApi::class.java)

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    fun getTemplateObservable() = templateObservable

    private val templateObservable = MutableLiveData<List<AiTalkTemplateData>>()
    private val pagingHelp = PagingHelp<AiTalkTemplateData>()

    /**
     * Any direction other than exactly "Horizontal" maps to 2. The Single is returned without
     * schedule(), so callers choose the threads.
     */
    fun loadTemplates(direction: String, pageIndex: Int): Single<ResultData<ArrayList<AiTalkTemplateData>>> {
        // paramType：1横版，2竖版
        val paramType = if (direction == "Horizontal") 1 else 2
        return api.getTemplates(paramType, pageIndex)
    }

    fun loadTemplatesToView(direction: String, pageIndex: Int, firstLoad: Boolean) {
        // Clearing on a first load stops pages from an earlier direction or refresh from mixing
        // into the new list.
        if (firstLoad) {
            pagingHelp.reset()
        }

        addDisposable(
            loadTemplates(direction, pageIndex)
                .schedule()
                .subscribe({ data ->
                    if (data.isSuccess()) {
                        // The page is stored under its pageIndex, and the whole combined list is
                        // posted, not just this page.
                        pagingHelp.addOnePageData(pageIndex, data.data)
                        templateObservable.value = pagingHelp.getAllData()
                    } else {
                        // Observers must treat null as failure; pages loaded earlier stay in
                        // pagingHelp even though the posted value is null.
                        templateObservable.value = null
                    }
                }, {
                    templateObservable.value = null
                    it.printStackTrace()
                })
        )
    }
}
