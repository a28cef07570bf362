/*
 * Renames the local draft whose template id matches, by loading it, setting its title and writing
 * it back with insertOrReplace, then emits a fixed 200 result.
 */
package com.jalvetec.business.draft

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class DraftBusinessLocalTitleUpdater(
    private val id: String,
    private val title: String
) : SingleOnSubscribe<ResultData<Any>> {
    override fun subscribe(emitter: SingleEmitter<ResultData<Any>>) {
        DaoManager.instance.clearSession()
        val dao = DaoManager.instance.session.draftEntityDao
        // The declared non-null type makes Kotlin check the platform-typed result, so a missing
        // row throws a NullPointerException, which the Single reports as an error.
        val entity: DraftEntity = dao.queryBuilder().where(DraftEntityDao.Properties.TemplateId.eq(id)).unique()
        entity.title = title
        dao.insertOrReplace(entity)
        emitter.onSuccess(ResultData(200, "", Any(), 0))
    }
}
