/*
 * Contract for illustrate draft operations: save, paged listing, detail, and the personal-center
 * copy, rename, delete, upload and count calls. Every method returns an RxJava Single wrapping
 * ResultData, so each runs only when subscribed.
 */
package com.jalvetec.video.module.creative.editor.business

import android.view.View
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import io.reactivex.Single

interface IIllustrateDraftBusiness {
    /**
     * draftId, vCover and draftTitle are nullable, and recordEditData defaults to null so callers
     * may omit it. The Single yields the saved VideoDraftEntity.
     */
    fun requestSaveIllustrateDraft(
        draftId: String?,
        model: IllustrateDraftModel,
        vCover: View?,
        draftTitle: String?,
        recordEditData: String? = null
    ): Single<ResultData<VideoDraftEntity>>

    /**
     * Pages are selected by pageNum together with currentEndTime, filtered by platform.
     */
    fun requestIllustrateDraftList( platform:Int,pageNum: Int, currentEndTime: Long): Single<ResultData<MutableList<VideoDraftEntity>>>

    /**
     * The detail comes back as the same IllustrateDraftModel type that requestSaveIllustrateDraft
     * accepts, looked up by id and platform.
     */
    fun requestIllustrateDraftDetail(id: String, platform: Int): Single<ResultData<IllustrateDraftModel>>
    //批量删除个人中心草稿
    fun requestBatchDeleteIllustrateDraft(list: List<VideoDraftEntity>, pList: List<Int>): Single<ResultData<List<Int>>>
    //删除个人中心实体草稿
    fun requestDeleteIllustrateDraft(id: String, platform: Int): Single<ResultData<Any>>
    //修改个人中心实体草稿标题
    fun requestModifyIllustrateDraftTitle(id: String, platform: Int, title: String): Single<ResultData<Any>>
    //上传个人中心实体草稿
    fun requestUploadIllustrateDraft(id: String, progress: (index: Int, progress: Int) -> Unit): Single<ResultData<DraftUploadData>>
    //获取个人中心草稿总数
    fun requestIllDraftTotal(): Single<ResultData<Int>>
    //复制个人中心实体草稿
    fun requestCopyIllustrateDraft(id: String, platform: Int): Single<ResultData<Any>>

}
