/*
 * Checks an upload response inside an Rx chain. A successful ResultData first goes to the
 * adapter's onUploadSuccess together with the draft given at construction, and is then emitted
 * unchanged, so the callback finishes before anything downstream runs. Any other result ends the
 * Single with a DraftException that carries the server message, or a fixed fallback text when that
 * message is null.
 */
package com.jalvetec.kt.module.creation.draft.sync

import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

import io.reactivex.Single
import io.reactivex.SingleSource

internal class DraftSyncManagerUploadResultCheck(private val draftSyncAdapter: DraftSyncAdapter<*>, private val draftEntity: DraftEntity) :
    (ResultData<DraftUploadData>) -> SingleSource<ResultData<DraftUploadData>> {

    override fun invoke(t: ResultData<DraftUploadData>): SingleSource<ResultData<DraftUploadData>> {
        return Single.create {
            if (t.isSuccess()) {
                //提交回调
                draftSyncAdapter.onUploadSuccess(t, draftEntity)
                it.onSuccess(t)
            } else {
                it.onError(DraftException(t.msg ?: "提交草稿数据失败"))
            }
        }
    }
}
