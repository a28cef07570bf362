/*
 * Serves as a flatMap step after a draft upload. It stores the server-assigned id as draftIndex on
 * the matching local draft row, then passes the upload result on unchanged.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class AnimDraftBusinessDraftIndexSaver(private val id: String) : (ResultData<DraftUploadData>) -> SingleSource<ResultData<DraftUploadData>> {
    override fun invoke(it: ResultData<DraftUploadData>): SingleSource<ResultData<DraftUploadData>> {
        return Single.create { call ->
            DaoManager.getInstance().clearSession()
            val dao = DaoManager.getInstance().session.draftEntityDao
            // Matches only rows whose EditorFrom is 0 and whose id equals this id. When unique()
            // yields null, nothing is written.
            val draftUnique = dao.queryBuilder().where(DraftEntityDao.Properties.EditorFrom.eq(0))
                .where(DraftEntityDao.Properties.Id.eq(id))
                .unique()
            draftUnique?.let { draft ->
                draft.draftIndex = it.data.id
                dao.insertOrReplace(draft)
            }
            // Emits the incoming result whether or not a row was updated.
            call.onSuccess(it)
        }
    }
}
