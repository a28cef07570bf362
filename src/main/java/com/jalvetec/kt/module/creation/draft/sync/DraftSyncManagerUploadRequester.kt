/*
 * Builds the upload request for one draft and is shaped as a function so it can be passed to an Rx
 * chain. The adapter fills a parameter map from the draft entity given at construction, and that
 * entity's web API sends the upload with those parameters. When the entity has no API, or its API
 * returns no request, a DraftException is thrown instead.
 */
package com.jalvetec.kt.module.creation.draft.sync

import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.creation.draft.webApi
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

import io.reactivex.SingleSource

import java.util.HashMap

internal class DraftSyncManagerUploadRequester(private val draftSyncAdapter: DraftSyncAdapter<*>, private val draftEntity: DraftEntity) :
    (DraftEntity) -> SingleSource<ResultData<DraftUploadData>> {

    override fun invoke(t: DraftEntity): SingleSource<ResultData<DraftUploadData>> {
        val params = HashMap<String, Any>()
        draftSyncAdapter.setParams(draftEntity, params)
        val api = draftEntity.webApi()
        return if (api != null) {
            val single = api.loadUploadDraft(params)
            single ?: throw DraftException("该不支持该草稿上传")
        } else {
            throw DraftException("该不支持该草稿上传")
        }
    }

}
