/*
 * Supplies what uploading a draft needs: the resource set of its parsed model, extra request
 * parameters written into a caller-owned map, and a hook called with the upload result.
 */
package com.jalvetec.kt.module.router.creative.draft.upload

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.router.creative.draft.DraftConvertAbleAdapter

interface DraftSyncAdapter<T> : DraftConvertAbleAdapter<T> {
    /**
     * 获取草稿用到的资源
     */
    fun getDraftResources(jsonToObj: T):Set<String>

    /**
     * 上传成功回调
     */
    fun onUploadSuccess(it: ResultData<DraftUploadData>, draftEntity: DraftEntity)

    /**
     * 设置其他参数
     */
    fun setParams(draftEntity: DraftEntity, params:HashMap<String, Any>)
}
