/*
 * Declares the operations on video works: paged listing, single and batch deletion, title and
 * cover changes, and saving. Each returns an RxJava Single, which emits one ResultData wrapper or
 * an error, so callers subscribe to get each result.
 */
package com.jalvetec.video.module.creation.business

import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.router.core.IJalveTecBusiness

import io.reactivex.Single

interface IVideoWorksBusiness : IJalveTecBusiness {

    /**
     * Callers may omit platformType and pageSize, which default to 0 and 20; pageNum and
     * currentEndTime must always be passed.
     */
    fun requestWorksList(
        platformType: Int = 0,
        pageNum: Int,
        pageSize: Int = 20,
        currentEndTime: Long
    ): Single<ResultData<MutableList<WorkData>>>

    fun requestDeleteWorks(id:String, isVideoEdit: Boolean) : Single<ResultData<Any>>

    fun requestBatchDeleteWorks(workList: List<WorkData>, idList: List<Int>): Single<ResultData<List<Int>>>

    fun requestModifyTitle(id: String, title: String, isLocal: Boolean)
            : Single<ResultData<Any>>

    fun requestModifyCover(id: String, path: String, position: Int, isLocal: Boolean)
            : Single<ResultData<String>>

    /**
     * Only path is required; id and title default to null.
     */
    fun requestSaveWorks(id: String? = null, path: String, title: String? = null)
            : Single<ResultData<VideoEditEntity>>
}
