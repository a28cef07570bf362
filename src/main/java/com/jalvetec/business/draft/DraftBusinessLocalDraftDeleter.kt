/*
 * Deletes from the local database the draft row whose template id equals the given id, and emits a
 * fixed 200 result with an empty message as the Single's only success value.
 */
package com.jalvetec.business.draft

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class DraftBusinessLocalDraftDeleter(private val id: String) : SingleOnSubscribe<ResultData<Any>> {
    override fun subscribe(emitter: SingleEmitter<ResultData<Any>>) {
        val entity = DaoManager.instance.session.draftEntityDao.queryBuilder()
            .where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
        // A missing row is not an error: the same success result is emitted either way.
        if (entity != null) DaoManager.instance.session.draftEntityDao.delete(entity)
        emitter.onSuccess(ResultData(200, "", Any(), 0))
    }
}
