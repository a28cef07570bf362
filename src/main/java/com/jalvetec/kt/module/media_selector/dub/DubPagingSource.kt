/*
 * Paging source that loads one page of AI speakers at a time. Each load calls the view model's API
 * with filters fixed at construction: sex, free, search text and type id.
 */
package com.jalvetec.kt.module.media_selector.dub

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.paging3.LHPagingSource

class DubPagingSource : LHPagingSource<AiSpeakerBean>{

    private val model:DubPagingViewModel

    private val sex:String?
    private val free:String?
    private val searchKey: String
    private val typeId:String?

    constructor(model:DubPagingViewModel,
                sex: String?, free: String?, searchKey: String, typeId: String?
    ) {
        this.model = model
        this.sex = sex
        this.free = free
        this.searchKey = searchKey
        this.typeId = typeId
    }

    /**
     * typeId is passed as the settings argument and currentPage as pIndex. sex, free and typeId
     * may be null, while searchKey may not.
     */
    override suspend fun requestApi(currentPage: Int): ResultData<List<AiSpeakerBean>> {
        return model.api.requestAiAudioSourceSearchAble(
            sex,
            free,
            searchKey,
            settings = typeId,
            pIndex = currentPage
        )
    }
}
