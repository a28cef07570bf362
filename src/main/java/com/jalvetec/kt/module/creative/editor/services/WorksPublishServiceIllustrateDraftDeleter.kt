/*
 * Removes the local draft row once the publish call returns, then passes that same result on down
 * the Rx chain.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.HashMap

internal class WorksPublishServiceIllustrateDraftDeleter(
    private val bean: WorksPublishBean
) : (ResultData<HashMap<String, Any>>) -> SingleSource<out ResultData<HashMap<String, Any>>> {

    /**
     * Deletes the local draft row matching videoDbId, then passes the publish result through
     * unchanged.
     */
    override fun invoke(t: ResultData<HashMap<String, Any>>): SingleSource<out ResultData<HashMap<String, Any>>> {
        //发布成功，删除本地草稿
        DaoManager.getInstance().clearSession()
        // Deletes by a query on videoDbId without loading the row first. If no row matches,
        // nothing is deleted and no error is raised.
        DaoManager.getInstance().session.videoEditEntityDao.queryBuilder()
            .where(VideoEditEntityDao.Properties.Id.eq(bean.videoDbId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        // Single.just wraps a value already in hand, so the delete above has finished before any
        // subscriber sees the result.
        return Single.just(t)
    }

}
