/*
 * Listens to page loads for one filter key, and acts only on the first page. It stores that page's
 * result in the view model's cache and reports it through trackEventCallBack.
 */
package com.jalvetec.kt.module.media_selector.dub

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.paging3.LHPagingSource

class DubPagingLoadDataListener : LHPagingSource.LoadDataListener<AiSpeakerBean>{

    private val key: String
    private val model: DubPagingViewModel

    constructor(model: DubPagingViewModel, key: String) {
        this.model = model
        this.key = key
    }

    override fun onDataResponse(pageIndex: Int, data: ResultData<List<AiSpeakerBean>>) {
        // Later pages leave the cached entry untouched.
        if (pageIndex == 1) {
            model.dataResultCacheMap[key] = data
            model.trackEventCallBack?.invoke(data)
        }
    }
}
