/*
 * Deletes local VideoEditEntity rows whose Id equals the given id as a bulk SQL delete, without
 * detaching any matching entities already held in the session. It then emits a fixed success
 * result. An exception from the delete goes to the Single's onError instead.
 */
package com.jalvetec.business.creation

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CreationBusinessLocalCreationDeleter(private val id: String) : SingleOnSubscribe<ResultData<Any>> {

    override fun subscribe(it: SingleEmitter<ResultData<Any>>) {
        DaoManager.getInstance().clearSession()
        DaoManager.getInstance().session.videoEditEntityDao.queryBuilder()
                .where(VideoEditEntityDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        // This is reported whether or not any row matched the id.
        it.onSuccess(ResultData(200, "删除成功", Any(), 0))
    }
}
