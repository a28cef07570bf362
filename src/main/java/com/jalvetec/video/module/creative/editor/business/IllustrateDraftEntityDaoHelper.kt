/*
 * Looks up the local draft row that matches a createTimeFlag. Rows are read fresh from the
 * database and ordered by Date, newest first, and the first match is returned. Any exception is
 * logged and turned into a null result.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoDraftEntityDao
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.xlog.JalvetecLogger

class IllustrateDraftEntityDaoHelper {
    companion object {
        /**
         * If several rows share the flag, the one with the greatest Date is returned.
         */
        fun getFirstDataByCreateTimeFlag(createTimeFlag: String): VideoDraftEntity? {
            try {
                // The session cache is cleared so the query reflects the current database
                // contents.
                DaoManager.getInstance().clearSession()
                val list =
                    DaoManager.getInstance().session.videoDraftEntityDao.queryBuilder()
                        .orderDesc(
                            VideoDraftEntityDao.Properties.Date
                        )
                        .where(
                            VideoDraftEntityDao.Properties.CreateTimeFlag.eq(
                                createTimeFlag
                            )
                        )
                        .list()
                return if (null != list) {
                    // An empty result list makes first() throw, and the catch below turns that
                    // into a logged null return.
                    list.first()
                } else {
                    null
                }
            } catch (e: Exception) {
                JalvetecLogger.e(e.toString())
            }
            return null
        }
    }
}
